/*
 * Screen for finding a doctor: a banner carousel of ads on top, four service entry points, and a
 * pull-to-refresh list of recommended doctors. initView starts two independent network requests,
 * one for banner ads that builds the ViewPager, its page dots and auto-scrolling carousel, and one
 * for doctors that either builds the list adapter or appends a further page to it. Both callbacks
 * can arrive after ButterKnife has unbound the views in onDestroyView, which is why bound views
 * are null-checked there. mLastPageDoctorList is the list handed to the adapter and is also what
 * recomDoctorClick indexes into, so the two must stay in step.
 */
package com.symenix.ui.fragment.finddoctor;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.widgets.CarouselViewPageHelper.MyCarouselViewPaggeHelper;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.api.req.FindDoctorReq;
import com.symenix.entity.common.Ad;
import com.symenix.entity.common.AdDetail;
import com.symenix.entity.usercentre.Doctor;
import com.symenix.entity.usercentre.DoctorJson;
import com.symenix.ui.activity.finddoctor.FreeAskActivity;
import com.symenix.ui.activity.finddoctor.SearchActivity;
import com.symenix.ui.activity.finddoctor.SelectorDoctorListActivity;
import com.symenix.ui.activity.finddoctor.TuiJianDoctorDetailActivity;
import com.symenix.ui.activity.home.HealthArticleDetailActivity;
import com.symenix.ui.adapter.finddoctor.TuiJianDoctorAdapter;
import com.symenix.ui.adapter.home.FindDoctorAdAdapter;
import com.symenix.ui.adapter.home.HomePageAdAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.bribevel.utils.ScreenUtils;
import com.symenix.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FindDoctorFragment extends BaseFragment implements TuiJianDoctorAdapter.RecomDoctorClickListener {

    private static final String TAG = "FindDoctorFragment";

    public static final String PRIVARTE_DOCTOR_SERVICE = "私人医生服务";
    public static final String BUY_PRIVATE_DOCTOR = "购买私人医生";
    public static final String TELE_SERVICE = "电话咨询服务";
    public static final String BUY_TELE_SERVICE = "购买电话咨询";
    public static final String IMAGE_TXT_SERVICE = "图文咨询服务";
    public static final String BUY_IMAGE_TXT_SERVICE = "购买图文咨询";
    /**
     * Values passed under the "mode" key to SelectorDoctorListActivity to choose which
     * consultation type it lists.
     */
    public static final String MODE_IMAGE_TEXT = "1";
    public static final String MODE_TELEPHONE = "2";
    public static final String MODE_PRIVATE = "3";

    /**
     * pageNo is shared by the ad request and by list paging: onLoadMore increments it and
     * onRefresh resets it to 1. pageSize of 10000 asks the server for effectively everything in
     * one page.
     */
    private int pageNo = 1;
    private int pageSize = 10000;
    // 跑马灯存储数据
    private FindDoctorAdAdapter rollViewPagerAdapter;
    @Bind(R.id.roll_view_pager)
    ViewPager rollViewPager;
    @Bind(R.id.parent_layout)
    CoordinatorLayout parentLayout;
    private MyCarouselViewPaggeHelper mCarouselViewPaggeHelper;
    // 存储上一页的医生列表
    private List<Doctor> mLastPageDoctorList;
    @Bind(R.id.content_view_data_layout)
    PullLoadMoreRecyclerView mRecommendDctRv;
    // 推荐医生的adapter
    private TuiJianDoctorAdapter tuiJianDoctorAdapter;
    @Bind(R.id.search)
    EditText mEtFindDoctor;
    @Bind(R.id.rl_search_title_bar)
    RelativeLayout mRlSearchTitleBar;
    @Bind(R.id.guide_point_container)
    LinearLayout mGuidePointContainer;
    @Bind(R.id.guide_iv_pointfocus)
    ImageView mIvPointFocus;
    /**
     * Pixel distance between the left edges of two adjacent page dots, measured after layout;
     * stays 0 when there are fewer than two dots, which keeps the focus dot from moving.
     */
    private int mPointSpace;

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_finddoctor;
    }

    @Override
    protected void initView() {
        // Order matters only in that the search bar margin is set before the first layout; the ad
        // and doctor requests run in parallel and either may finish first.
        initSearchBar();
        initRollPageDate();
        initDoctorDatas(false, false, false, 1);
        // Pulling the empty view reloads page 1 with the full loading view shown.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                initDoctorDatas(false, false, false, 1);
            }
        });
    }

    private void initRollPageDate() {
        // "findDr-banner" selects the ad slot on the server; the response feeds initRollViewPager.
        BaseDataReq.getAd(mParentActivity, "findDr-banner", pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取广告失败" + e);
                //因广告获取失败，传递只含一个空广告的列表
                List<AdDetail> data = new ArrayList<AdDetail>();
                AdDetail adDetail = new AdDetail();
                data.add(adDetail);
                initRollViewPager(data);

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取广告成功" + response);
                Ad ad = null;
                try {
                    ad = JSONUtils.fromJson(response, Ad.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Any parse failure, null result, nonzero code or empty data list leaves the
                // banner area unbuilt rather than showing the placeholder.
                if (ad != null) {
                    Ad.ResultBean result = ad.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        if (code == 0) {// 获取广告返回数据成功
                            List<AdDetail> data = result.getData();
                            if (data != null && data.size() > 0) {
                                initRollViewPager(data);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onReload() {
        // Reloads page 1 with the loading view visible before the base class runs its own reload
        // handling.
        initDoctorDatas(false, false, true, 1);
        super.onReload();
    }

    @Override
    protected void onGoToHomePage() {
        super.onGoToHomePage();
    }

    @Override
    protected void onContactService() {
        super.onContactService();
    }

    /**
     * 获取医生数据
     */
    private void initDoctorDatas(final boolean isLoadmore, final boolean isRefresh, final boolean isReLoad, Integer pageNo) {
        // A pull gesture already shows its own indicator, so the full-screen loading view is only
        // shown for the initial load and reloads.
        if (!isRefresh) {
            showLoadingView(true);
        }
        // The pageNo parameter, not the field, decides which page is requested.
        FindDoctorReq.allRecommendDoctor(mParentActivity, null, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "推荐医生失败===" + e);
                // Both pull indicators are finished on success and on error so neither spinner
                // keeps running; the null check covers a response arriving after the views were
                // unbound.
                if (mRecommendDctRv != null) {
                    if (mRecommendDctRv.isRefresh() || mRecommendDctRv.isLoadMore()) {
                        mRecommendDctRv.setPullLoadMoreCompleted();
                    }
                }
                if (mEmptyView != null) {
                    if (mEmptyView.isOnRefreshing()) {
                        mEmptyView.setRefreshCompleted();
                    }
                }
                showEmptyView(true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "推荐医生成功===" + response);
                if (mRecommendDctRv != null) {
                    if (mRecommendDctRv.isRefresh() || mRecommendDctRv.isLoadMore()) {
                        mRecommendDctRv.setPullLoadMoreCompleted();
                    }
                }
                if (mEmptyView != null) {
                    if (mEmptyView.isOnRefreshing()) {
                        mEmptyView.setRefreshCompleted();
                    }
                }
                DoctorJson doctorJson = null;
                try {
                    doctorJson = JSONUtils.fromJson(response, DoctorJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Any parse failure, missing result or nonzero code shows the empty view; the
                // branches below then do nothing because they require code 0.
                if (doctorJson == null || doctorJson.getResult() == null || doctorJson.getResult().getCode() != 0) {
                    showEmptyView(true);
                }
                if (doctorJson != null) {
                    DoctorJson.ResultBean result = doctorJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        if (code == 0) {
                            // A load-more page is appended at the end of the existing list and the
                            // adapter is notified; an empty page means there is nothing more, so
                            // the server message is toasted instead.
                            if (isLoadmore) {
                                List<Doctor> loadMoreList = result.getData();
                                if (loadMoreList != null && loadMoreList.size() > 0) {
                                    mLastPageDoctorList.addAll(mLastPageDoctorList.size(), loadMoreList);
                                    tuiJianDoctorAdapter.notifyDataSetChanged();
                                } else {
                                    String message = result.getMessage();
                                    ToastUtils.show(mParentActivity, message);
                                }
                            } else {
                                // Any other load replaces the list and builds a new adapter around
                                // it, so recomDoctorClick positions refer to this fresh list.
                                mLastPageDoctorList = result.getData();
                                if (mLastPageDoctorList != null && mLastPageDoctorList.size() > 0) {
                                    showContentView(true);
                                    initTuiJianDoctorContent(mLastPageDoctorList);
                                } else {
                                    showEmptyView(true);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化搜索框
     */
    private void initSearchBar() {
        // On KITKAT (API 19) and later the title bar gets a top margin equal to the status bar
        // height so it sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
            mRlSearchTitleBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * 轮播图片
     */
    private void initRollViewPager(final List<AdDetail> data) {
        List<ImageView> mImageDatas = new ArrayList<>();
        // Images are cached on disk but not in memory, downsampled by a power of two and decoded
        // as RGB_565 (2 bytes per pixel), with the same error picture shown while loading, for an
        // empty URL and on failure.
        final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnLoading(R.mipmap.error_picture)
                .showImageForEmptyUri(R.mipmap.error_picture)
                .showImageOnFail(R.mipmap.error_picture)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        for (int i = 0; i < data.size(); i++) {
            ImageView iv = new ImageView(mParentActivity);
            final AdDetail adDetail = data.get(i);
            String imageUrl = adDetail.getImage();
            ImageRequest.displayImage(imageUrl, iv, mOptions);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setClickable(true);
            // Tapping a banner opens HealthArticleDetailActivity with the ad's web_url under
            // "webViewUrl"; ads without a URL do nothing on tap.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String web_url = adDetail.getWeb_url();
                    if (web_url != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("webViewUrl", web_url);
                        GoToActivityUtil.toNextActivity(mParentActivity, HealthArticleDetailActivity.class, bundle);
                    }
                }
            });
            mImageDatas.add(iv);
            if (data.size() > 1) {
                // 绘制和轮播图片张数一样的点。
                ImageView point = new ImageView(mParentActivity);
                point.setImageResource(R.drawable.point_normal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first dot has no left margin and every later one has 10 px, which sets the
                // spacing measured into mPointSpace.
                if (i != 0) {
                    params.leftMargin = 10;
                }
                if (mGuidePointContainer != null) {
                    mGuidePointContainer.addView(point, params);

                }
            }
        }
        if (mIvPointFocus != null) {
            if (data.size() <= 1) {
                mIvPointFocus.setVisibility(View.GONE);
            }
            // Dot positions are only known after layout, so the spacing is read in a one-shot
            // global layout listener that removes itself after its first call.
            mIvPointFocus.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //视图已经加载完成，我们要获取这两个圆点的L间距。
                    if (mGuidePointContainer != null) {
                        // Spacing is the left of dot 1 minus the left of dot 0; with fewer than
                        // two dots one child is null and mPointSpace keeps its old value.
                        View childAt_one = mGuidePointContainer.getChildAt(1);
                        View childAt_zero = mGuidePointContainer.getChildAt(0);
                        if (childAt_zero != null && childAt_one != null) {
                            mPointSpace = childAt_one.getLeft() - childAt_zero.getLeft();
                        }
                    }
                    if (mIvPointFocus != null) {
                        mIvPointFocus.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    }
                }
            });
            // The adapter, page listener and carousel are only set up when the focus dot view is
            // still bound.
            rollViewPager.setAdapter(new HomePageAdAdapter(mParentActivity, mImageDatas));
            rollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //页面滚动时，手随的小圆点的移动
                    int marginLeft = (int) (mPointSpace * positionOffset + mPointSpace * position + 0.5f);
                    // The cast requires the focus dot's parent to be a RelativeLayout; another
                    // parent type would throw ClassCastException on the first scroll.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvPointFocus.getLayoutParams();
                    params.leftMargin = marginLeft;
                    mIvPointFocus.setLayoutParams(params);
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            //开启无限轮播图
            if (data.size() > 1) {
                // The carousel helper exists only for two or more ads; onResume and onPause start
                // and stop it only when it is non-null.
                mCarouselViewPaggeHelper = new MyCarouselViewPaggeHelper(rollViewPager);
                mCarouselViewPaggeHelper.start();
            }
        }
    }

    /**
     * 加载推荐医生内容
     *
     * @param doctorList 推荐医生列表
     */
    private void initTuiJianDoctorContent(List<Doctor> doctorList) {
        if (mRecommendDctRv != null) {
            mRecommendDctRv.setLinearLayout();
            // Passes the same list object held in mLastPageDoctorList, so load-more appends to it
            // and then calls notifyDataSetChanged.
            tuiJianDoctorAdapter = new TuiJianDoctorAdapter(mParentActivity, doctorList, R.layout.item_find_doctor_tuijian);
            mRecommendDctRv.setAdapter(tuiJianDoctorAdapter);
            mRecommendDctRv.setPushRefreshEnable(false);
            tuiJianDoctorAdapter.setRecomDoctorClickListener(this);
            // Refresh resets to page 1 and replaces the list, while load-more advances pageNo and
            // appends; both pass isRefresh true so the loading view is not shown over the list.
            mRecommendDctRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    pageNo = 1;
                    initDoctorDatas(false, true, false, pageNo);
                }

                @Override
                public void onLoadMore() {
                    pageNo++;
                    initDoctorDatas(true, true, false, pageNo);
                }
            });
        }

    }

    @OnClick({R.id.ll_private_doctor_container, R.id.ll_tele_service_container, R.id.ll_image_txt_container,
            R.id.ll_free_ask_container, R.id.search})
    public void onClick(View view) {
        // The three paid-service containers open the same doctor-list screen and differ only in
        // the mode value passed; the search box opens a separate search screen instead of taking
        // input here.
        switch (view.getId()) {
            case R.id.search:
                GoToActivityUtil.toNextActivity(getContext(), SearchActivity.class);
                break;
            case R.id.ll_free_ask_container:
                GoToActivityUtil.toNextActivity(mParentActivity, FreeAskActivity.class);
                break;
            case R.id.ll_private_doctor_container:
                Bundle bundle = new Bundle();
                bundle.putString("mode", MODE_PRIVATE);
                GoToActivityUtil.toNextActivity(getContext(), SelectorDoctorListActivity.class, bundle);
                break;
            case R.id.ll_tele_service_container:
                Bundle bundleTell = new Bundle();
                bundleTell.putString("mode", MODE_TELEPHONE);
                GoToActivityUtil.toNextActivity(getContext(), SelectorDoctorListActivity.class, bundleTell);
                break;
            case R.id.ll_image_txt_container:
                Bundle bundleImage = new Bundle();
                bundleImage.putString("mode", MODE_IMAGE_TEXT);
                GoToActivityUtil.toNextActivity(getContext(), SelectorDoctorListActivity.class, bundleImage);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow the base inflation because the bound ids live in the view the base
        // class returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // Restarts auto-scrolling that onPause stopped, so the banner does not advance while the
        // fragment is hidden.
        if (this.mCarouselViewPaggeHelper != null) {
            this.mCarouselViewPaggeHelper.start();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (this.mCarouselViewPaggeHelper != null) {
            this.mCarouselViewPaggeHelper.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why the async callbacks null-check them.
        ButterKnife.unbind(this);
    }

    @Override
    public void recomDoctorClick(int position) {
        // position is an adapter position and indexes mLastPageDoctorList directly, which holds
        // because the adapter was built on that same list.
        Doctor doctor = mLastPageDoctorList.get(position);
        String doctorId = doctor.getId();
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);
        GoToActivityUtil.toNextActivity(mParentActivity, TuiJianDoctorDetailActivity.class, bundle);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references to adapters, data and the carousel helper once the fragment itself is
        // destroyed.
        this.rollViewPagerAdapter = null;
        this.tuiJianDoctorAdapter = null;
        this.mLastPageDoctorList = null;
        this.mCarouselViewPaggeHelper = null;
    }
}
