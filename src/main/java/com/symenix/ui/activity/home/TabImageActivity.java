/*
 * Shows seven pages in a pager whose adapter reads mFragmentList, with one radio button per page
 * in a scrollable tab row. Index i of mFragmentList, pager position i and the i-th tab button
 * correspond, and three places keep that mapping: initFragment, the mMainTab listener and
 * setPageIndicatorRbState. A graph/log toggle in the title bar hides or shows the tab row and
 * tells only the first page which mode is active. initView builds the title, listeners and pages
 * in a fixed order, then optionally opens the page given by the PAGE_NUMBER_KEY intent extra in
 * log mode.
 */
package com.symenix.ui.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bribevel.widgets.myCustomViewPage.LazyViewPager;
import com.bribevel.widgets.myCustomViewPage.NoScrollLazyViewPage;
import com.symenix.R;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.ui.fragment.home.BloodFatLogGraphFragment;
import com.symenix.ui.fragment.home.BloodSugarLogGraphFragment;
import com.symenix.ui.fragment.home.KidneyFunctionLogGraphFragment;
import com.symenix.ui.fragment.home.LiverFunctionLogGraphFragment;
import com.symenix.ui.fragment.home.SaccharifyFunctionFragment;
import com.symenix.ui.fragment.home.SugarIllnessLogGraph;
import com.symenix.ui.fragment.home.UserDrugLogGraphFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志与图标中心主页
 */
public class TabImageActivity extends BaseActivity {
    /**
     * The seven tab buttons, in the order of pager positions 0 to 6; ButterKnife.bind in onCreate
     * fills these fields.
     */
    @Bind(R.id.rb_blood_sugar)
    RadioButton mRbBloodSugar;
    @Bind(R.id.rb_user_drug)
    RadioButton mRbUserDrug;
    @Bind(R.id.rb_saccharify)
    RadioButton mRbSaccharify;
    @Bind(R.id.rb_blood_fat)
    RadioButton mRbBloodFat;
    @Bind(R.id.rb_liver_function)
    RadioButton mRbLiverFunction;
    @Bind(R.id.rb_kidney_function)
    RadioButton mRbKidneyFunction;
    @Bind(R.id.rb_sugar_illness)
    RadioButton mRbSugarIllness;
    /**
     * Group holding the seven tab buttons; its listener turns a checked id into a pager position.
     */
    @Bind(R.id.main_tab)
    RadioGroup mMainTab;
    @Bind(R.id.vp_container)
    NoScrollLazyViewPage mVpContainer;
    /**
     * Scroll container around the tab row; it is hidden in graph mode on page 0 and shown
     * otherwise.
     */
    @Bind(R.id.sl_top_indiction)
    HorizontalScrollView mSlTopIndiction;

    /**
     * Pages in pager order. The adapter casts each entry to BaseFragment, so every listener added
     * must also be a BaseFragment. Null before initFragment and after onDestroy.
     */
    private List<GraphLogChangeListener> mFragmentList;

    /**
     * Receives the id of the checked title button, R.id.rb_graph or R.id.rb_log, when the mode
     * toggle changes.
     */
    public interface GraphLogChangeListener {
        public void graphLogChange(int checkId);
    }

    /**
     * Graph and log buttons from the inflated custom title; initTitle sets them, so they are null
     * before it runs.
     */
    private RadioButton mGraph;
    private RadioButton mLog;

    /**
     * Intent extra holding the pager position to open; when it is absent, getIntExtra returns -1
     * and the default page stays.
     */
    public static final String PAGE_NUMBER_KEY = "pageNoKey";

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through TabImageActivity$$ViewBinder; they stay null until this
        // call.
        ButterKnife.bind(TabImageActivity.this);
    }

    @Override
    protected Activity getActivity() {
        return TabImageActivity.this;
    }

    @Override
    protected void initView() {
        // initTitle must come first because the pageNo branch below uses mLog. Checking
        // mRbBloodSugar happens before the mMainTab listener is attached, so it triggers no page
        // change.
        initTitle();
        mRbBloodSugar.setChecked(true);

        initTitleBarRadoButtonClick();
        // The pages must exist before mLog.setChecked below, because the title listener it
        // triggers reads mFragmentList.get(0).
        initFragment();


        // Example: pageNo 3 switches to log mode, which shows the tab row, then moves the pager to
        // position 3 and checks mRbBloodFat. For a number outside 0 to 6, setPageIndicatorRbState
        // checks no tab button.
        int pageNo = getIntent().getIntExtra(PAGE_NUMBER_KEY, -1);
        if (pageNo != -1) {
            mLog.setChecked(true);
            mVpContainer.setCurrentItem(pageNo);
            setPageIndicatorRbState(pageNo);
        }
        mVpContainer.setNoScroll(true);
    }

    /**
     * 根据PageNumber设置Radiobutton选中状态
     *
     * @param position
     */
    private void setPageIndicatorRbState(int position) {
        // Made visible first so that only the graph-mode case at position 0 hides it again. The
        // switch is the inverse of the id-to-position mapping in initTitleBarRadoButtonClick.
        mSlTopIndiction.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                mRbBloodSugar.setChecked(true);
                if (mGraph.isChecked()) {
                    mSlTopIndiction.setVisibility(View.GONE);
                }
                break;
            case 1:
                mRbUserDrug.setChecked(true);
                break;
            case 2:
                mRbSaccharify.setChecked(true);
                break;
            case 3:
                mRbBloodFat.setChecked(true);
                break;
            case 4:
                mRbLiverFunction.setChecked(true);
                break;
            case 5:
                mRbKidneyFunction.setChecked(true);
                break;
            case 6:
                mRbSugarIllness.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * 设置底部容器的page
     */
    private void initFragment() {
        // The add order fixes the pager positions and must match the tab buttons' order 0 to 6.
        // Index 0 is the only page told about graph/log changes.
        mFragmentList = new ArrayList<GraphLogChangeListener>();
        BloodSugarLogGraphFragment bloodSugar = new BloodSugarLogGraphFragment();
        mFragmentList.add(bloodSugar);
        UserDrugLogGraphFragment useDrug = new UserDrugLogGraphFragment();
        mFragmentList.add(useDrug);
        SaccharifyFunctionFragment saccharifyFunction = new SaccharifyFunctionFragment();
        mFragmentList.add(saccharifyFunction);
        BloodFatLogGraphFragment bloodFatLogGraph = new BloodFatLogGraphFragment();
        mFragmentList.add(bloodFatLogGraph);
        LiverFunctionLogGraphFragment liverFunction = new LiverFunctionLogGraphFragment();
        mFragmentList.add(liverFunction);
        KidneyFunctionLogGraphFragment kidneyFunction = new KidneyFunctionLogGraphFragment();
        mFragmentList.add(kidneyFunction);
        SugarIllnessLogGraph sugarIllness = new SugarIllnessLogGraph();
        mFragmentList.add(sugarIllness);

        mVpContainer.setAdapter(new MyViewPageAdapter(getSupportFragmentManager()));
        mVpContainer.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //先全部置为false,然后在设置被选中的为true
                mRbBloodSugar.setChecked(false);
                mRbUserDrug.setChecked(false);
                mRbSaccharify.setChecked(false);
                mRbBloodFat.setChecked(false);
                mRbLiverFunction.setChecked(false);
                mRbKidneyFunction.setChecked(false);
                mRbSugarIllness.setChecked(false);
                // Re-checks the button for the new position and resets the tab row's visibility
                // for it.
                setPageIndicatorRbState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * title中的radioButton点击事件
     */
    private void initTitleBarRadoButtonClick() {
        mMainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the seven tab buttons fall through without changing the page.
                switch (checkedId) {
                    case R.id.rb_blood_sugar:
                        mVpContainer.setCurrentItem(0);
                        break;
                    case R.id.rb_user_drug:
                        mVpContainer.setCurrentItem(1);
                        break;
                    case R.id.rb_saccharify:
                        mVpContainer.setCurrentItem(2);
                        break;
                    case R.id.rb_blood_fat:
                        mVpContainer.setCurrentItem(3);
                        break;
                    case R.id.rb_liver_function:
                        mVpContainer.setCurrentItem(4);
                        break;
                    case R.id.rb_kidney_function:
                        mVpContainer.setCurrentItem(5);
                        break;
                    case R.id.rb_sugar_illness:
                        mVpContainer.setCurrentItem(6);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Disables all seven tab buttons; nothing in this class enables them again.
     */
    private void setRbEnable() {
        mRbBloodSugar.setEnabled(false);
        mRbUserDrug.setEnabled(false);
        mRbSaccharify.setEnabled(false);
        mRbBloodFat.setEnabled(false);
        mRbLiverFunction.setEnabled(false);
        mRbKidneyFunction.setEnabled(false);
        mRbSugarIllness.setEnabled(false);
    }


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        // The back arrow closes the activity.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));

        // Inflated with no parent and handed to the title bar as its custom title view; the graph
        // and log buttons are then looked up inside it.
        RadioGroup mCustomTitle = (RadioGroup) getLayoutInflater().inflate(R.layout.activity_log_centre_title, null);

        titleBar.setCustomTitle(mCustomTitle);
        mGraph = (RadioButton) mCustomTitle.findViewById(R.id.rb_graph);
        mLog = (RadioButton) mCustomTitle.findViewById(R.id.rb_log);
        // Checked before the listener is attached, so startup runs none of the handler below while
        // mFragmentList is still null.
        mGraph.setChecked(true);
        mCustomTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Graph mode hides the tab row, returns to page 0 and highlights the graph label.
                // Log mode keeps the current page and shows the row. In both cases only the first
                // page is notified.
                if (checkedId == R.id.rb_graph) {
                    mSlTopIndiction.setVisibility(View.GONE);
                    mVpContainer.setCurrentItem(0);
                    mLog.setTextColor(getResources().getColor(R.color.white));
                    mGraph.setTextColor(getResources().getColor(R.color.textColorOrange));
                    mFragmentList.get(0).graphLogChange(R.id.rb_graph);
                } else if (checkedId == R.id.rb_log) {
                    mSlTopIndiction.setVisibility(View.VISIBLE);
                    mGraph.setTextColor(getResources().getColor(R.color.white));
                    mLog.setTextColor(getResources().getColor(R.color.textColorOrange));
                    mFragmentList.get(0).graphLogChange(R.id.rb_log);
                }
            }
        });
    }

    public class MyViewPageAdapter extends FragmentPagerAdapter {

        public MyViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // The cast requires each list entry to extend BaseFragment. After onDestroy, the
            // adapter reports zero pages and returns null.
            return mFragmentList != null ? (BaseFragment) mFragmentList.get(i) : null;
        }

        @Override
        public int getCount() {
            return mFragmentList != null ? mFragmentList.size() : 0;
        }
    }
    @Override
    protected int setContentViewId() {
        return R.layout.activity_tab_image;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the page list, so the adapter then reports no pages.
        mFragmentList = null;
    }

}
