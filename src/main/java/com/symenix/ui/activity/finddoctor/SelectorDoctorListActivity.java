/*
 * Shows a list of doctors for one consultation mode, optionally filtered by area or by speciality,
 * above a row of up to three recommended doctors. initView reads the "mode" extra, sets the title
 * and requests recommendations; that response, or its failure, starts the first list search
 * through conditionDoctor. Picking an area goes from initArea (local table or server) to the
 * address picker and then getAddress, while picking specialities goes from specialityList to a
 * checkbox popup and then the confirm case of onClick. Both set the shared filter state
 * (isAreaDoctor, isSpeciaDoctor, mChoosenAreaId, mSepcianNameStr). Refresh, load more and reload
 * reuse that state, and results land in mDoctorList, the list the adapter displays.
 */
package com.symenix.ui.activity.finddoctor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.addressTimePicker.addresspicker.AddressInitTask;
import com.bribevel.widgets.addressTimePicker.addresspicker.AddressPicker;
import com.bribevel.widgets.addressTimePicker.addresspicker.Area;
import com.bribevel.widgets.addressTimePicker.common.ScreenUtils;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.loadEmptyView.LoadingView;
import com.bribevel.widgets.myFlowLayout.FlowLayout;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.api.req.FindDoctorReq;
import com.symenix.db.LocalAreaTable;
import com.symenix.entity.common.Areas;
import com.symenix.entity.finddoctor.Speciality;
import com.symenix.entity.usercentre.Doctor;
import com.symenix.entity.usercentre.DoctorJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.finddoctor.LocalDoctorListAdapter;
import com.symenix.ui.widget.CircleImageView;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SelectorDoctorListActivity extends BaseActivity implements AddressInitTask.AddressListener, View.OnClickListener, LocalDoctorListAdapter.DoctorClickListener {

    private static final String TAG = "SelectorDoctorListActivity";
    private static final String ADDRESS_LEVEL_PROVICE = "1";//1-省（地区级别）
    private static final String ADDRESS_LEVEL_CITY = "2";//2-市（地区级别）
    /**
     * Message code handled in handleMessage; its obj is the province list as a JSON string, sent
     * by initArea.
     */
    private static final int INIT_AREA_SUCCESS=10;
    private static final int REQUEST_AREAS_SUCCESS = 1;//区域树结构拉取成功
    private static final int REQUEST_AREAS_FAILED = 2;//区域树结构拉取失败
    /**
     * Passed to searchDoctor as the request id of every list search.
     */
    private static final int REQUEST_DOCTOR = 5;//条件查询医生
    /**
     * Read from the "mode" intent extra in initView; the values "1", "2" and "3" pick the title
     * and the mode request parameter.
     */
    private String mMode;
    /**
     * Set in getAddress to the city id when a city was picked, otherwise to the province id.
     */
    private String mChoosenAreaId;//已选中地区id
    /**
     * Paired with isSpeciaDoctor: getAddress sets this one and clears the other, and a non-empty
     * speciality confirm does the reverse. Refresh and load more check this flag first.
     */
    private boolean isAreaDoctor;//是否选择区域查询医生
    private boolean isSpeciaDoctor;//是否选择专长查询医生
    @Bind(R.id.show_city)
    TextView showCity;
    @Bind(R.id.show_speciality)
    TextView showSpeciality;
    @Bind(R.id.ll_adress_tip)
    LinearLayout mLlAdressTip;
    @Bind(R.id.view_tuijian_img)
    CircleImageView mViewTuijianImg;
    @Bind(R.id.view_tuijian_name)
    TextView mViewTuijianName;
    @Bind(R.id.tv_recommend_doctor_level)
    TextView mTvRecommendDoctorLevel;
    @Bind(R.id.tuijian_one)
    RelativeLayout mTuijianOne;
    @Bind(R.id.view_tuijian_img_two)
    CircleImageView mViewTuijianImgTwo;
    @Bind(R.id.view_tuijian_name_two)
    TextView mViewTuijianNameTwo;
    @Bind(R.id.tv_recommend_doctor_level_two)
    TextView mTvRecommendDoctorLevelTwo;
    @Bind(R.id.tuijian_two)
    RelativeLayout mTuijianTwo;
    @Bind(R.id.selector_local)
    RelativeLayout mSelectorLocal;
    @Bind(R.id.selector_zhuanChang)
    RelativeLayout mSelectorZhuanChang;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.loading_view_root_layout)
    LoadingView mLoadingViewRootLayout;
    @Bind(R.id.content_view_data_layout)
    PullLoadMoreRecyclerView localDoctorList;
    /**
     * The single list instance handed to the adapter. Searches clear or append into it and then
     * notify, so the adapter sees the change without being given a new list.
     */
    private List<Doctor> mDoctorList;
    /**
     * Stays null until a search returns doctors; conditionDoctor then builds it through
     * initRecycleView.
     */
    private LocalDoctorListAdapter localDoctor_list;
    @Bind(R.id.ll_reconment_doctor_container)
    LinearLayout mLlReconmentDoctorContainer;
    @Bind(R.id.fl_content)
    FrameLayout content;
    @Bind(R.id.view_tuijian_img_three)
    CircleImageView mViewTuijianImgThree;
    @Bind(R.id.view_tuijian_name_three)
    TextView mViewTuijianNameThree;
    @Bind(R.id.tv_recommend_doctor_level_three)
    TextView mTvRecommendDoctorLevelThree;
    @Bind(R.id.tuijian_three)
    RelativeLayout mTuijianThree;
    /**
     * Filled by specialityList. Each item's checked flag is written by its checkbox in the popup
     * and read by the confirm case of onClick.
     */
    private List<Speciality.ResultBean.SpecialityDetail> mSpeciList;
    private PopupWindow mPopupWindow;
    /**
     * Despite the name this is the popup's ScrollView; initSpeciAdapter places one FlowLayout of
     * checkboxes inside it.
     */
    private ScrollView mFlowLayout;
    private TextView mCancleTv;
    private TextView mConfirmTv;
    private String mChoosenSpeciId;
    private String mChoosenSpeci;
    /**
     * Checked speciality names joined with a trailing comma, for example "A,C," when A and C are
     * checked. It is sent as the goodat parameter.
     */
    private String mSepcianNameStr;
    /**
     * Recommendation data; onClick reads indexes 0, 1 and 2 for the three recommendation rows.
     */
    private List<Doctor> mRecommendDoctor;
    /**
     * Page number sent with each search; list refresh resets it to 1 and load more increments it
     * before the request.
     */
    private int pageNo = 1;
    /**
     * Sent as pageSize with every search.
     */
    private int pageSize = 1000;
    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_private_doctor_list;
    }

    /**
     * mDoctorList is created before any request, and mMode is read before initTitle and
     * getTheModeRecommend, since both call equals on it.
     */
    @Override
    protected void initView() {
        mDoctorList = new ArrayList<>();
        mMode = getIntent().getStringExtra("mode");
        initTitle();
        getTheModeRecommend();
        // Pull-to-refresh on the base class's empty view reruns the search with the current
        // filter. isRvRefresh is true, so no loading view covers the screen.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The area filter is checked before the speciality filter. With neither flag set,
                // the search runs with no filter.
                if (isAreaDoctor) {
                    conditionDoctor(mMode, mChoosenAreaId, null, isAreaDoctor, isSpeciaDoctor, true, false);
                } else if (isSpeciaDoctor){
                    conditionDoctor(mMode, null, mSepcianNameStr, isAreaDoctor, isSpeciaDoctor, true, false);
                }else{
                    conditionDoctor(mMode, null, null, false, false, true, false);
                }
            }
        });
    }

    /**
     * Shows the loading view and requests recommendations for the current mode. A network error,
     * or any parsed response that has a result, goes on to the list search. A response that fails
     * to parse or has no result stops here.
     */
    private void getTheModeRecommend() {
        showLoadingView(true);
        HashMap<String,String> params = new HashMap<>();
        // Only "1", "2" and "3" add a mode parameter; any other value sends an empty map.
        if (mMode.equals("3")){
            params.put("mode","3");
        }
        if (mMode.equals("1")){
            params.put("mode","1");
        }if (mMode.equals("2")){
            params.put("mode","2");
        }
        FindDoctorReq.recommendDoctorByMode(this,0, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG,"推荐医生失败"+e);
                // Both filter flags are still false at startup, so this falls back to an
                // unfiltered list.
                conditionDoctor(mMode, null, null, isAreaDoctor, isSpeciaDoctor, true, false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG,"推荐医生成功"+response);
                DoctorJson doctorJson=null;
                try {
                    // A parse failure is only printed, which leaves doctorJson null and skips
                    // everything below.
                    doctorJson= JSONUtils.fromJson(response, DoctorJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(doctorJson!=null){
                    DoctorJson.ResultBean result = doctorJson.getResult();
                    if(result!=null){
                        int code = result.getCode();
                        String message = result.getMessage();
                        if(code== 0){
                            mRecommendDoctor = result.getData();
                            // An empty or missing list hides the whole recommendation container.
                            // Otherwise rows are made visible one by one as they are filled; none
                            // are hidden here.
                            if (mRecommendDoctor != null && mRecommendDoctor.size() > 0) {
                                mLlReconmentDoctorContainer.setVisibility(View.VISIBLE);
                                int size = mRecommendDoctor.size();
                                // Sizes 1 to 3 fill that many rows from indexes 0 upward. Any
                                // larger size takes the default branch and fills only the first
                                // three; for example, 5 doctors fill rows one to three from
                                // indexes 0, 1 and 2.
                                switch (size){
                                    case 1:
                                        Doctor doctor = mRecommendDoctor.get(0);
                                        mTuijianOne.setVisibility(View.VISIBLE);
                                        ImageRequest.displayImage(doctor.getHeader(), mViewTuijianImg);
                                        mViewTuijianName.setText(doctor.getDoctorName());
                                        mTvRecommendDoctorLevel.setText(doctor.getJobTitle());
                                        break;
                                    case 2:
                                        Doctor doctorFirst = mRecommendDoctor.get(0);
                                        mTuijianOne.setVisibility(View.VISIBLE);
                                        ImageRequest.displayImage(doctorFirst.getHeader(), mViewTuijianImg);
                                        mViewTuijianName.setText(doctorFirst.getDoctorName());
                                        mTvRecommendDoctorLevel.setText(doctorFirst.getJobTitle());
                                        Doctor doctorSecond = mRecommendDoctor.get(1);
                                        mTuijianTwo.setVisibility(View.VISIBLE);
                                        ImageRequest.displayImage(doctorSecond.getHeader(), mViewTuijianImgTwo);
                                        mViewTuijianNameTwo.setText(doctorSecond.getDoctorName());
                                        mTvRecommendDoctorLevelTwo.setText(doctorSecond.getJobTitle());
                                        break;
                                    case 3:
                                        Doctor doctorFirst1 = mRecommendDoctor.get(0);
                                        mTuijianOne.setVisibility(View.VISIBLE);
                                        ImageRequest.displayImage(doctorFirst1.getHeader(), mViewTuijianImg);
                                        mViewTuijianName.setText(doctorFirst1.getDoctorName());
                                        mTvRecommendDoctorLevel.setText(doctorFirst1.getJobTitle());
                                        Doctor doctorSecond1 = mRecommendDoctor.get(1);
                                        mTuijianTwo.setVisibility(View.VISIBLE);
                                        ImageRequest.displayImage(doctorSecond1.getHeader(), mViewTuijianImgTwo);
                                        mViewTuijianNameTwo.setText(doctorSecond1.getDoctorName());
                                        mTvRecommendDoctorLevelTwo.setText(doctorSecond1.getJobTitle());
                                        Doctor doctorThird = mRecommendDoctor.get(2);
                                        mTuijianThree.setVisibility(View.VISIBLE);
                                        ImageRequest.displayImage(doctorThird.getHeader(), mViewTuijianImgThree);
                                        mViewTuijianNameThree.setText(doctorThird.getDoctorName());
                                        mTvRecommendDoctorLevelThree.setText(doctorThird.getJobTitle());
                                        break;
                                    default:
                                        Doctor doctorFirst3 = mRecommendDoctor.get(0);
                                        mTuijianOne.setVisibility(View.VISIBLE);
                                        ImageRequest.displayImage(doctorFirst3.getHeader(), mViewTuijianImg);
                                        mViewTuijianName.setText(doctorFirst3.getDoctorName());
                                        mTvRecommendDoctorLevel.setText(doctorFirst3.getJobTitle());
                                        Doctor doctorSecond3 = mRecommendDoctor.get(1);
                                        mTuijianTwo.setVisibility(View.VISIBLE);
                                        ImageRequest.displayImage(doctorSecond3.getHeader(), mViewTuijianImgTwo);
                                        mViewTuijianNameTwo.setText(doctorSecond3.getDoctorName());
                                        mTvRecommendDoctorLevelTwo.setText(doctorSecond3.getJobTitle());
                                        Doctor doctorThird3 = mRecommendDoctor.get(2);
                                        mTuijianThree.setVisibility(View.VISIBLE);
                                        ImageRequest.displayImage(doctorThird3.getHeader(), mViewTuijianImgThree);
                                        mViewTuijianNameThree.setText(doctorThird3.getDoctorName());
                                        mTvRecommendDoctorLevelThree.setText(doctorThird3.getJobTitle());
                                        break;
                                }
                            }else{
                                mLlReconmentDoctorContainer.setVisibility(View.GONE);
                            }
                        } else if(code==-6||code==2005||code==-4){
                            ToastUtils.show(SelectorDoctorListActivity.this, message);
                            GoToActivityUtil.toNextActivity(SelectorDoctorListActivity.this,LoginActivity.class);
                        }
                        else{
                            ToastUtils.show(SelectorDoctorListActivity.this,message);
                        }
                        //条件查询医生
                        conditionDoctor(mMode, null, null, isAreaDoctor, isSpeciaDoctor, true, false);
                    }
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case INIT_AREA_SUCCESS://初始化地区
                String areaJson = (String) msg.obj;
                AddressInitTask addressInitTask = new AddressInitTask(SelectorDoctorListActivity.this, areaJson, true);
                addressInitTask.execute("贵州", "贵阳市");
                addressInitTask.setAddressListener(SelectorDoctorListActivity.this);
                break;
        }
    }

    /**
     * showSpeciPopu runs first because it inflates the popup and, through initSpeicPop, assigns
     * mFlowLayout; only then is the container cleared and filled. A null or empty list leaves the
     * popup open with nothing inside.
     */
    private void initSpeciAdapter() {
        showSpeciPopu();
        mFlowLayout.removeAllViews();
        if (mSpeciList != null && mSpeciList.size() > 0) {
            // This 8 dp value, in pixels, is reused for the flow layout's padding and spacing and
            // for each tag's corner radius.
            int dp2px = ScreenUtils.dp2px(this, 8);
            final FlowLayout flowLayout = new FlowLayout(this);
            flowLayout.setPadding(dp2px, dp2px, dp2px, dp2px);
            flowLayout.setSpace(dp2px, dp2px);
            for (int i = 0; i < mSpeciList.size(); i++) {
                CheckBox tv = new CheckBox(this);
                tv.setText(mSpeciList.get(i).getName());
                tv.setTextColor(Color.WHITE);
                tv.setPadding(5, 5, 5, 5);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(16);
                // A transparent button drawable hides the checkbox box, so each item shows only
                // its text on a rounded background.
                tv.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                GradientDrawable normal = new GradientDrawable();
                normal.setShape(GradientDrawable.RECTANGLE);
                normal.setCornerRadius(dp2px);
                normal.setColor(getResources().getColor(R.color.gray_light));
                GradientDrawable pressed = new GradientDrawable();
                pressed.setShape(GradientDrawable.RECTANGLE);
                pressed.setCornerRadius(dp2px);
                pressed.setColor(getResources().getColor(R.color.theme_color));
                StateListDrawable selector = new StateListDrawable();
                // StateListDrawable uses the first state set that matches, so the checked state
                // must come before the empty set, which matches every state.
                selector.addState(new int[]{android.R.attr.state_checked}, pressed);
                selector.addState(new int[]{}, normal);
                tv.setBackgroundDrawable(selector);
                // A final copy of i is captured so each listener updates its own list item.
                final int index = i;
                tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The checked state is stored on the item itself; confirm later reads
                        // these flags rather than the checkboxes.
                        mSpeciList.get(index).setChecked(isChecked);
                    }
                });

                flowLayout.addView(tv);
            }

            mFlowLayout.addView(flowLayout);
        }
    }

    /**
     * Sets the back button, its text and colour, and a title chosen by mode.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Removing pending INIT_AREA_SUCCESS messages stops a queued area load from
                // starting the picker after the activity has finished.
                mBaseHandler.removeMessages(INIT_AREA_SUCCESS);
            }
        });
        titleBar.setLeftText("返回");
        // These are separate ifs, not else-ifs; a mode outside "1" to "3" leaves the title as it
        // was.
        if (mMode.equals("3")){
            titleBar.setTitle("私人医生");
        }if (mMode.equals("1")){
            titleBar.setTitle("图文咨询");
        }if (mMode.equals("2")){
            titleBar.setTitle("电话咨询");
        }
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Creates a new adapter over the given list on each call and turns off push refresh. The
     * list's own pull refresh resets pageNo to 1 and replaces the rows; load more raises pageNo
     * and appends (isLoadMore true). Both keep the current filter.
     */
    private void initRecycleView(List<Doctor> doctors) {
        localDoctorList.setLinearLayout();

        localDoctor_list = new LocalDoctorListAdapter(this, doctors, R.layout.activity_item_search_doctor);
        localDoctor_list.setDoctorClickListener(this);
        localDoctorList.setAdapter(localDoctor_list);
        localDoctorList.setPushRefreshEnable(false);
        localDoctorList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

                pageNo = 1;
                if (isAreaDoctor) {
                    conditionDoctor(mMode, mChoosenAreaId, null, isAreaDoctor, isSpeciaDoctor, true, false);
                } else if (isSpeciaDoctor){
                    conditionDoctor(mMode, null, mSepcianNameStr, isAreaDoctor, isSpeciaDoctor, true, false);
                }else{
                    conditionDoctor(mMode, null, null, false, false, true, false);
                }
            }

            @Override
            public void onLoadMore() {
                // pageNo is raised before the request; after the first page, the next load more
                // asks for page 2 with pageSize 1000.
                pageNo++;
                if (isAreaDoctor) {
                    conditionDoctor(mMode, mChoosenAreaId, null, isAreaDoctor, isSpeciaDoctor, true, true);
                } else if (isSpeciaDoctor){
                    conditionDoctor(mMode, null, mSepcianNameStr, isAreaDoctor, isSpeciaDoctor, true, true);
                }else{
                    conditionDoctor(mMode, null, null, false, false, true, true);
                }
            }
        });
    }

    /**
     * This method serves both the five ButterKnife-bound ids and the popup's cancel and confirm
     * views, which initSpeicPop points at this activity.
     */
    @OnClick({R.id.tuijian_one, R.id.tuijian_two, R.id.selector_local, R.id.selector_zhuanChang,R.id.tuijian_three})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                mPopupWindow.dismiss();
                break;
            case R.id.tv_confirm:
                mPopupWindow.dismiss();
                // Collects the names of every checked item in list order, each followed by a
                // comma.
                StringBuffer speciNameBuffer = new StringBuffer();

                for (Speciality.ResultBean.SpecialityDetail data : mSpeciList) {
                    boolean checked = data.isChecked();
                    if (checked){
                        String s = data.getName();
                        speciNameBuffer.append(s).append(",");
                    }
                }

                mSepcianNameStr = speciNameBuffer.toString();
                // An empty string means nothing was checked. The label is reset and an unfiltered
                // search runs with the loading view, but the filter flags are left unchanged.
                if (mSepcianNameStr==null||StringUtils.isEmpty(mSepcianNameStr)){
                    showSpeciality.setText("专长");
                    conditionDoctor(mMode,null,null,false,false,false,false);
                }else{
                    // The trailing-comma string is both shown as the label and sent as the filter.
                    showSpeciality.setText(mSepcianNameStr);
                    isSpeciaDoctor = true;
                    isAreaDoctor = false;
                    conditionDoctor(mMode,null,mSepcianNameStr,isAreaDoctor,isSpeciaDoctor,false,false);
                }

                mChoosenSpeciId = null;

                break;
            case R.id.selector_local:
                initArea();

                break;
            case R.id.selector_zhuanChang:
                specialityList();
                break;
            case R.id.tuijian_one:
                // Rows one, two and three read indexes 0, 1 and 2 of mRecommendDoctor.
                Doctor doctor = mRecommendDoctor.get(0);
                recommendDetail(doctor);
                break;
            case R.id.tuijian_two:
                Doctor doctorT = mRecommendDoctor.get(1);
                recommendDetail(doctorT);
                break;
            case R.id.tuijian_three:
                Doctor doctorThree = mRecommendDoctor.get(2);
                recommendDetail(doctorThree);
                break;
        }
    }

    /**
     * Provinces are queried from the local table at level "1". If any are found they go as JSON
     * through the handler to handleMessage, which starts the picker; if none are found, area
     * fetches the data from the server first.
     */
    private void initArea() {
        LocalAreaTable areaTable = new LocalAreaTable(this);
        List<AddressPicker.Province> provinceList = areaTable.queryProvince(ADDRESS_LEVEL_PROVICE);
        if (provinceList!=null&&provinceList.size()>0){

            Gson gson = new Gson();
            String arrjson = gson.toJson(provinceList);
            HandlerUtil.sendString(mBaseHandler,INIT_AREA_SUCCESS,arrjson);
        }else{
            //本地无地区数据时从服务器拉取
            area();
        }
    }

    /**
     * Opens the detail screen with the doctor's id under the key "doctorId", the same way
     * doctorClick does for list rows.
     */
    private void recommendDetail(Doctor doctor) {
        String doctorId = doctor.getId();
        Bundle bundle = new Bundle();
        bundle.putString("doctorId",doctorId);
        com.bribevel.utils.GoToActivityUtil.toNextActivity(this,TuiJianDoctorDetailActivity.class,bundle);
    }

    /**
     * areaId is sent only when isAreaDoctor is true and goodat only when isSpeciaDoctor is true.
     * isRvRefresh true skips the loading view, and isLoadMore chooses between appending and
     * replacing. The callbacks use these parameter copies, not the fields as they are when the
     * response arrives.
     */
    private void conditionDoctor(String mode, String areaId, String goodat, final boolean isAreaDoctor, final boolean isSpeciaDoctor, final boolean isRvRefresh, final boolean isLoadMore) {
        if (!isRvRefresh) {
            showLoadingView(true);
        }
        Map<String, String> params = new HashMap<>();
        if (mode.equals("3")){
            params.put("mode","3");
        }
        if (mode.equals("1")){
            params.put("mode","1");
        }if (mode.equals("2")){
            params.put("mode","2");
        }
        if (isAreaDoctor) {
            params.put("areaId",areaId);
        }
        if (isSpeciaDoctor){
            params.put("goodat",goodat);
        }
        // pageNo is read from the field when the request is built, so callers set it beforehand.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        FindDoctorReq.searchDoctor(this, REQUEST_DOCTOR, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG,"条件查询医生失败=="+e);
                // Whichever pull indicator is running, on the list or on the empty view, is ended
                // on both failure and success.
                if (localDoctorList!=null&&(localDoctorList.isRefresh()||localDoctorList.isLoadMore())){
                    localDoctorList.setPullLoadMoreCompleted();
                }
                if (mEmptyView!=null&&mEmptyView.isOnRefreshing()){
                    mEmptyView.setRefreshCompleted();
                }
                // A failure shows the empty view even during load more, in place of rows already
                // loaded.
                showEmptyView(true);
                OkHttpInstance.netWorkWrong(SelectorDoctorListActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                // onDestroy sets mDoctorList to null, so a response arriving later creates a fresh
                // list here instead of failing on it.
                if (mDoctorList==null){
                    mDoctorList = new ArrayList<>();
                }
                LogUtil.d(TAG,"条件查询医生成功=="+response);
                if (localDoctorList!=null&&(localDoctorList.isRefresh()||localDoctorList.isLoadMore())){
                    localDoctorList.setPullLoadMoreCompleted();
                }
                if (mEmptyView!=null&&mEmptyView.isOnRefreshing()){
                    mEmptyView.setRefreshCompleted();
                }
                DoctorJson doctorJson=null;
                try {
                    doctorJson= JSONUtils.fromJson(response, DoctorJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (doctorJson!=null){
                    DoctorJson.ResultBean result = doctorJson.getResult();
                    if (result!=null){
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code==0){
                            List<Doctor> doctors = result.getData();
                            // The area and speciality branches are the same; only the unfiltered
                            // branch below differs, in how it replaces rows.
                            if (isAreaDoctor) {
                                if (isLoadMore) {
                                    if (doctors != null && doctors.size() > 0) {
                                        showContentView(true);
                                        // Load more appends after the existing rows. An empty page
                                        // only shows the server message and keeps the rows already
                                        // loaded.
                                        mDoctorList.addAll(mDoctorList.size(), doctors);
                                        if (localDoctor_list != null) {
                                            localDoctor_list.notifyDataSetChanged();
                                        }
                                    } else {
                                        ToastUtils.show(SelectorDoctorListActivity.this,message);
                                    }
                                } else {
                                    if (doctors != null && doctors.size() > 0) {
                                        showContentView(true);
                                        // Clearing and refilling keeps the same list instance the
                                        // adapter holds. If no adapter exists yet, initRecycleView
                                        // creates one over this list.
                                        mDoctorList.clear();
                                        mDoctorList.addAll(doctors);
                                        if (localDoctor_list != null) {
                                            localDoctor_list.notifyDataSetChanged();
                                        } else {
                                            initRecycleView(mDoctorList);
                                        }
                                    } else {
                                        //显示空白页面
                                        showEmptyView(true);
                                    }
                                }
                            }else if (isSpeciaDoctor){
                                if (isLoadMore) {
                                    if (doctors != null && doctors.size() > 0) {
                                        showContentView(true);
                                        mDoctorList.addAll(mDoctorList.size(), doctors);
                                        if (localDoctor_list != null) {
                                            localDoctor_list.notifyDataSetChanged();
                                        }
                                    } else {
                                        ToastUtils.show(SelectorDoctorListActivity.this,message);
                                    }
                                } else {
                                    if (doctors != null && doctors.size() > 0) {
                                        showContentView(true);
                                        mDoctorList.clear();
                                        mDoctorList.addAll(doctors);
                                        if (localDoctor_list != null) {
                                            localDoctor_list.notifyDataSetChanged();
                                        } else {
                                            initRecycleView(mDoctorList);
                                        }
                                    } else {
                                        //显示空白页面
                                        showEmptyView(true);
                                    }
                                }
                            }
                            else {
                                if (isLoadMore) {
                                    if (doctors != null && doctors.size() > 0) {
                                        // An empty page here also only shows the message.
                                        showContentView(true);
                                        mDoctorList.addAll(mDoctorList.size(), doctors);
                                        if (localDoctor_list != null) {
                                            localDoctor_list.notifyDataSetChanged();
                                        }
                                    } else {
                                        ToastUtils.show(SelectorDoctorListActivity.this,message);
                                    }
                                } else {
                                    if (doctors != null && doctors.size() > 0) {
                                        showContentView(true);
                                        mDoctorList.clear();
                                        mDoctorList.addAll(doctors);
                                        // The unfiltered replace path builds a new adapter through
                                        // initRecycleView whether or not one exists.
                                        initRecycleView(mDoctorList);
                                    } else {
                                        //显示空白页面
                                        showEmptyView(true);
                                    }
                                }
                            }
                        }else if(code==-6||code==2005||code==-4){
                            ToastUtils.show(SelectorDoctorListActivity.this, message);
                            GoToActivityUtil.toNextActivity(SelectorDoctorListActivity.this,LoginActivity.class);
                        } else{
                            // Any other non-zero code shows the message and the empty view.
                            ToastUtils.show(SelectorDoctorListActivity.this,message);
                            showEmptyView(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the loading view and fetches the speciality list; code 0 stores it and opens the
     * checkbox popup. Errors and other codes hide the loading view and show a message.
     */
    private void specialityList() {
        showLoadingView(true);
        BaseDataReq.doctorSpecial(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG,"失败"+e);
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(SelectorDoctorListActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG,"成功"+response);
                dismissLoadingView(true);
                Speciality speciality=null;
                try {
                    speciality=JSONUtils.fromJson(response,Speciality.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(speciality!=null){
                    Speciality.ResultBean result = speciality.getResult();
                    if(result!=null){
                        int code = result.getCode();
                        if(code== 0){
                            mSpeciList = result.getData();
                            initSpeciAdapter();
                        }else{
                            String message = result.getMessage();
                            ToastUtils.show(SelectorDoctorListActivity.this,message);
                        }
                    }
                }
            }
        });
    }
    /**
     * Used when the local table has no provinces. Each returned area is saved to the local table,
     * the level-1 provinces are queried again and turned into JSON, and the picker starts here
     * directly rather than through the handler. Empty data or a non-zero code only shows the
     * message.
     */
    private void area(){
        showLoadingView(true);
        BaseDataReq.allArea(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG,"获取服务器地区失败"+e);
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(SelectorDoctorListActivity.this);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG,"获取服务器地区成功"+response);
                dismissLoadingView(true);
                Areas areas=null;
                try {
                    areas = JSONUtils.fromJson(response, Areas.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(areas!=null){
                    Areas.ResultBean result = areas.getResult();
                    if(result!=null){
                        int code = result.getCode();
                        String message = result.getMessage();
                        if(code==0){
                            List<Area> areas1 = result.getData();

                            if (areas1!=null&&areas1.size()>0){
                                LocalAreaTable areaTable = new LocalAreaTable(SelectorDoctorListActivity.this);
                                for (Area area : areas1) {
                                    areaTable.save(area);
                                }
                                List<AddressPicker.Province> provinceList = areaTable.queryProvince(ADDRESS_LEVEL_PROVICE);

                                Gson gson = new Gson();
                                String arrjson = gson.toJson(provinceList);
                                AddressInitTask addressInitTask = new AddressInitTask(SelectorDoctorListActivity.this, arrjson, true);
                                addressInitTask.execute("贵州", "贵阳市");
                                addressInitTask.setAddressListener(SelectorDoctorListActivity.this);
                            }else{
                                ToastUtils.show(SelectorDoctorListActivity.this,message);
                            }
                        }else{
                            ToastUtils.show(SelectorDoctorListActivity.this,message);
                        }
                    }
                }
            }
        });
    }


    /**
     * Saves each area from the tree response to the local table and sends the list to the handler
     * as REQUEST_AREAS_SUCCESS. A network error sends REQUEST_AREAS_FAILED with the error text.
     */
    private void areaTree() {
        BaseDataReq.areaListTree(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "失败" + e);
                HandlerUtil.sendString(mBaseHandler, REQUEST_AREAS_FAILED, e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "成功" + response);
                Areas areas = null;
                try {
                    areas = JSONUtils.fromJson(response, Areas.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (areas != null) {
                    Areas.ResultBean result = areas.getResult();
                    if (result != null) {
                        List<Area> areas1 = result.getData();
                        LocalAreaTable areaTable = new LocalAreaTable(SelectorDoctorListActivity.this);
                        for (Area area : areas1) {
                            areaTable.save(area);
                        }
                        HandlerUtil.sendCollection(mBaseHandler, REQUEST_AREAS_SUCCESS, areas1);
                    }
                }
            }
        });
    }

    /**
     * Builds a new focusable popup each time, full width and one third of the screen height (1920
     * px gives 640). It is anchored to the bottom of content and dims the window to 0.5 while
     * open.
     */
    private void showSpeciPopu() {
        int screenHeightPixels = DeviceUtil.getScreenHeightPixels(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popu_user_centre_illness_describle, null);
        initSpeicPop(view);
        mPopupWindow = new PopupWindow(view
                , ViewGroup.LayoutParams.MATCH_PARENT, screenHeightPixels / 3, true);
        // With a background drawable set, the popup can be closed by a touch outside it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(content, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the popup in any way restores full window opacity.
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * The cancel and confirm views are sent to this activity's onClick, where tv_cancle only
     * closes the popup and tv_confirm applies the checked specialities.
     */
    private void initSpeicPop(View view) {
        mFlowLayout = (ScrollView) view.findViewById(R.id.flowlayout_base_container);
        mCancleTv = (TextView) view.findViewById(R.id.tv_cancle);
        mConfirmTv = (TextView) view.findViewById(R.id.tv_confirm);
        mCancleTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Changing the window's alpha dims the whole activity, not just one view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void getAddress(AddressPicker.Province province, AddressPicker.Children city) {
        String address="";
        if (city!=null){
            address = province.getName()+city.getName();
            mChoosenAreaId = city.getId();
        }else{
            address = province.getName();
            mChoosenAreaId =province.getId();
        }

        showCity.setText(address);
        isAreaDoctor = true;
        isSpeciaDoctor = false;
        conditionDoctor(mMode,mChoosenAreaId,null,isAreaDoctor,isSpeciaDoctor,false,false);

    }

    @Override
    public void doctorClick(int position) {
        if (mDoctorList!=null&&mDoctorList.size()>0){
            Doctor doctor = mDoctorList.get(position);
            String doctorId = doctor.getId();
            Bundle bundle = new Bundle();
            bundle.putString("doctorId",doctorId);
            com.bribevel.utils.GoToActivityUtil.toNextActivity(SelectorDoctorListActivity.this,TuiJianDoctorDetailActivity.class,bundle);
        }
    }

    @Override
    protected void onReload() {
        // Retries with the current flags and the chosen area id and speciality names.
        conditionDoctor(mMode,mChoosenAreaId,mSepcianNameStr,isAreaDoctor,isSpeciaDoctor,false,false);
        super.onReload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localDoctor_list = null;
        mSpeciList = null;
        mPopupWindow = null;
        mDoctorList = null;
        mRecommendDoctor = null;
    }
}
