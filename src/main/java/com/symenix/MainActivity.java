/*
 * Hosts the app's four main screens in a pager driven by a radio-button tab bar, and starts the
 * medicine-alarm setup in the background. The overrides give BaseActivity the layout, the
 * title-bar choice and the view setup. initView builds the tabs first. Then, unless the stored
 * "notMember" flag is true, it queues a thread-pool task that downloads alarm data and starts the
 * alarm service once the download reports back. Tab checks and page selections are translated into
 * each other by two switch methods, so the fragment array order, the pager positions and the tab
 * IDs must stay aligned.
 */
package com.symenix;

import android.app.Activity;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.threadPool.ThreadPoolUtils;
import com.bribevel.widgets.myCustomViewPage.NoScrollViewPage;
import com.symenix.db.myservice.DrugAlarmClockUtil;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.adapter.TabAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.symenix.ui.fragment.finddoctor.FindDoctorFragment;
import com.symenix.ui.fragment.home.HomeFragment;
import com.symenix.ui.fragment.mycenter.MyCenterFragment;
import com.symenix.ui.fragment.myservice.MyServiceFragment;

public class MainActivity extends BaseActivity {

    @Bind(R.id.main_tab)
    RadioGroup mTab;
    @Bind(R.id.main_pager)
    NoScrollViewPage mPager;
    @Bind(R.id.tab_home)
    RadioButton tabHome;
    @Bind(R.id.tab_findDoctor)
    RadioButton tabFindDoctor;
    @Bind(R.id.tab_myService)
    RadioButton tabMyService;
    @Bind(R.id.tab_myCenter)
    RadioButton tabMyCenter;

    /**
     * An array index here is a pager position: 0 home, 1 find doctor, 2 my service, 3 my center,
     * which is what tabChecked and pageChanged assume. Reordering the array without changing both
     * switches sends tabs to the wrong pages. The four fragments are created once per activity
     * instance.
     */
    private BaseFragment[] fragment = {
            new HomeFragment(),
            new FindDoctorFragment(),
            new MyServiceFragment(),
            new MyCenterFragment()
    };

    @Override
    protected Activity getActivity() {
        return MainActivity.this;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

        initTabs();

        //初始化闹钟
        boolean isNotMember = SharedPrefsUtil.getBoolConfig(MainActivity.this, "notMember",
                false);
        // The flag defaults to false. When it has never been saved, the user is treated as a
        // member and the alarm data is fetched.
        if (!isNotMember) {

            // The download runs as a pool task rather than on the calling thread, and the activity
            // itself is handed to the util as its context.
            ThreadPoolUtils.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    final DrugAlarmClockUtil dacUtil = new DrugAlarmClockUtil(MainActivity.this);
                    dacUtil.downloadAlarmData(new DrugAlarmClockUtil.UtilBack() {
                        @Override
                        public void response() {
                            // Because the service is started inside the callback, it starts only
                            // after downloadAlarmData calls response.
                            dacUtil.startDrugClockService();
                        }
                    });
                }
            });

        }
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    private void initTabs() {
        mPager.setNoScroll(true);
        // The adapter is built over the same fragment array whose order the tab switches depend
        // on.
        TabAdapter<BaseFragment> adapter = new TabAdapter<>(getSupportFragmentManager(), fragment);
        mPager.setAdapter(adapter);
        mTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                tabChecked(checkedId);
            }
        });
        // The home tab is checked after the listener is attached, so the check goes through
        // tabChecked and sets the pager to position 0.
        tabHome.setChecked(true);
        // Keeps the tab bar in step when the page changes by any route other than a tab check.
        // Checking a button that is already checked leaves the group's selection unchanged, so a
        // page change that a tab started does not loop back.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps a pager position to its tab, for example page 1 checks tabFindDoctor. Positions outside
     * 0 to 3 leave the tab bar as it is.
     */
    private void pageChanged(int page) {
        switch (page) {
            case 0:
                tabHome.setChecked(true);
                break;
            case 1:
                tabFindDoctor.setChecked(true);
                break;
            case 2:
                tabMyService.setChecked(true);
                break;
            case 3:
                tabMyCenter.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * The inverse of pageChanged: a checked tab ID becomes its pager position, for example
     * R.id.tab_myService moves the pager to position 2. Any other ID is ignored.
     */
    private void tabChecked(int checkedId) {
        switch (checkedId) {
            case R.id.tab_home:
                mPager.setCurrentItem(0);
                break;
            case R.id.tab_findDoctor:
                mPager.setCurrentItem(1);
                break;
            case R.id.tab_myService:
                mPager.setCurrentItem(2);
                break;
            case R.id.tab_myCenter:
                mPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}
