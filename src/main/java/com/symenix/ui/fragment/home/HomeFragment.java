/*
 * Runs the home screen: a banner carousel fed by an ad request, a paged list of health articles, a
 * blood sugar dial, shortcut buttons to record screens, and a prompt for unclaimed coupons.
 * initView sets up the title bar and starts the banner request and the page-one article request.
 * onResume restarts the carousel and, unless the stored notMember flag is set, reloads user info
 * and the unclaimed coupon list. Ad JSON is parsed on a pool thread and handed back through
 * mBaseHandler to handleMessage, while the other responses are parsed inside their callbacks.
 * pageNo is shared by the refresh, load-more and reload paths, and results from screens started
 * for a result come back through activityResult once setOnActivityResultListener has registered
 * this fragment.
 */
package com.symenix.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.threadPool.ThreadPoolUtils;
import com.bribevel.widgets.CarouselViewPageHelper.MyCarouselViewPaggeHelper;
import com.bribevel.widgets.baseRecyclerViewAdapter.ImageRequest;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.bribevel.widgets.myMagicProgressCircle.MagicProgressCircle;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.bribevel.widgets.pullLoadMoreRecyclerView.PullLoadMoreRecyclerView;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.api.req.HomePageReq;
import com.symenix.api.req.MyCentreReq;
import com.symenix.entity.article.CmsArticle;
import com.symenix.entity.common.Ad;
import com.symenix.entity.common.AdDetail;
import com.symenix.entity.common.MoneyCouponDetailJson;
import com.symenix.entity.common.MoneyCouponUser;
import com.symenix.entity.common.MoneyCouponUserJson;
import com.symenix.entity.usercentre.Personal;
import com.symenix.entity.usercentre.PersonalJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.home.HealthArticleDetailActivity;
import com.symenix.ui.activity.home.HomeMemoryMoreActivity;
import com.symenix.ui.activity.home.HomeMemoryXueTangActivity;
import com.symenix.ui.activity.home.HomeMemoryXuezhiActivity;
import com.symenix.ui.activity.home.HomeMemoryYidaoshuActivity;
import com.symenix.ui.activity.home.HomeMemoryYongYaoActivity;
import com.symenix.ui.activity.home.HomeTimeCallActivity;
import com.symenix.ui.activity.home.TabImageActivity;
import com.symenix.ui.activity.mycenter.CouponActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.home.HealthTitleAdapter;
import com.symenix.ui.adapter.home.HomePageAdAdapter;
import com.symenix.ui.adapter.home.RollVPagerAdapter;
import com.symenix.ui.adapter.home.UnReadDiscountCouponListAdapter;
import com.symenix.ui.fragment.BaseFragment;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.LogUtil;
import com.bribevel.utils.ScreenUtils;
import com.symenix.util.ToastUtils;
import com.symenix.util.title.TitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements ActivityResultListener so the parent activity can pass back results of screens it
 * starts on this fragment's behalf. It implements ReadHealthTitleListener so the article adapter
 * can report the tapped row through toRead.
 */
public class HomeFragment extends BaseFragment implements BaseActivity.ActivityResultListener, HealthTitleAdapter.ReadHealthTitleListener {

    /**
     * Message what value used to post a parsed Ad from the pool thread to handleMessage.
     */
    private static final int GET_AD_SUCCESS = 2;

    @Bind(R.id.roll_view_pager)
    ViewPager rollViewPager;

    @Bind(R.id.content_view_data_layout)
    PullLoadMoreRecyclerView health_TitleContent;

    @Bind(R.id.pb_blood_sugar)
    MagicProgressCircle mPbBloodSugar;

    @Bind(R.id.tv_blood_sugar_number)
    TextView mTvBloodSugarNumber;

    @Bind(R.id.guide_point_container)
    LinearLayout mPonintContainer;

    @Bind(R.id.guide_iv_pointfocus)
    ImageView mIvPointFocus;

    @Bind(R.id.titleBar)
    TitleBar titleBar;


    /**
     * Request codes matched in activityResult: one for the blood sugar record screen, one for the
     * article detail screen.
     */
    private static final int REQUEST_BLOOD_SUGAR_NUMBER = 0x01;
    private static final int REQUEST_READ_HEALTH_TITLE = 0x04;
    private RollVPagerAdapter rollViewPagerAdapter;
    private HealthTitleAdapter healthTitleAdapter;
    /**
     * Articles behind healthTitleAdapter. A load-more appends into this list and then calls
     * notifyDataSetChanged, and toRead looks rows up here by adapter position.
     */
    private List<CmsArticle.ResultBean.DataBean> mLastPageArticleList;
    private MyCarouselViewPaggeHelper mCarouselViewPaggeHelper;
    private static final String TAG = "HomeFragment";
    private MessageConfirmDialog mDiscountCouponDialog;
    private boolean mIsNotMember;

    /**
     * Size of the last non-empty unclaimed coupon list. The dialog heading shows this full count
     * even when its list is cut to three entries.
     */
    private int mUnGetCouponAmount;
    /**
     * Pixel distance between the first two indicator dots, measured after layout. It is 0 until
     * that measurement, so the focus dot stays put until then.
     */
    private int mPointSpace;
    /**
     * Current article page, counted from 1. initRollPageDate also sends it, and its value is 1
     * when initView calls that method.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    public static final String IS_ARTICLE = "isArticle";
    /**
     * Preference key for the unclaimed coupon count. It is reset to 0 after a successful claim, an
     * empty list or a non-login error code.
     */
    public static final String UN_GET_COUPON_AMOUNT = "ungetCouponAmount";

    @Override
    protected boolean hasTitleBar() {
        // The layout carries its own TitleBar, set up in initTitle, so the base class title bar is
        // turned off.
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        initTitle();
        initRollPageDate();
        // The first load leaves isRefresh false, so the loading view is shown while page 1 is
        // fetched.
        initArticleDatas(1, pageSize, false, false, false);
        // Pulling the empty view requests page 1 with isRefresh true, so showLoadingView is
        // skipped while the swipe indicator is spinning.
        mEmptyView.setOnPullRefreshListener(new SwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                initArticleDatas(1, pageSize, false, true, false);
            }
        });
    }

    /**
     * Claims coupons through BaseDataReq.getCoupons and is wired to the
     * tv_go_to_look_discount_coupon text in the dialog. On code 0 with a non-empty list, it closes
     * the dialog, shows the server message, stores 0 as the unclaimed count and opens
     * CouponActivity. Codes -6, 2005 and -4 show the message and open LoginActivity. Any other
     * code shows a generic failure toast, while a parse failure or a missing result changes
     * nothing.
     */
    private void getCouponPlatformGive() {
        BaseDataReq.getCoupons(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "系统优惠券获取失败" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "系统优惠券获取成功" + response);
                MoneyCouponUserJson moneyCouponUserJson = null;
                try {
                    moneyCouponUserJson = JSONUtils.fromJson(response, MoneyCouponUserJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (moneyCouponUserJson != null) {
                    MoneyCouponUserJson.ResultBean result = moneyCouponUserJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            List<MoneyCouponUser> data = result.getData();
                            if (data != null && data.size() > 0) {
                                if (mDiscountCouponDialog != null) {
                                    mDiscountCouponDialog.dismiss();
                                }
                                ToastUtils.show(mParentActivity, message);
                                SharedPrefsUtil.saveIntConfig(mParentActivity, UN_GET_COUPON_AMOUNT, 0);
                                GoToActivityUtil.toNextActivity(mParentActivity, CouponActivity.class);
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(mParentActivity, message);
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                        } else {
                            ToastUtils.show(mParentActivity, "优惠券领取失败,请稍后重试");
                        }
                    }
                }
            }
        });
    }


    /**
     * Builds the coupon prompt from a freshly inflated layout on every call. The heading fills the
     * discount_coupon_get_amount format with mUnGetCouponAmount, and the list shows only the
     * entries passed in, which is at most three when called from unGetCouponList. The dialog does
     * not close on an outside touch; the close icon or a successful claim dismisses it.
     */
    private void showDiscountCouponDailog(List<MoneyCouponDetailJson.ResultBean.UnGetCouponDetail> moneyCouponUsers) {
        View totalDiscountCouponDialog = LayoutInflater.from(mParentActivity).inflate(R.layout.dialog_discount_coupon_total_tip, null);
        String couponAmountFm = mParentActivity.getResources().getString(R.string.discount_coupon_get_amount);
        TextView couponAmountTv = (TextView) totalDiscountCouponDialog.findViewById(R.id.tv_discount_coupon_account);
        couponAmountTv.setText(String.format(couponAmountFm, mUnGetCouponAmount));
        ImageView dismmiseDialogIv = (ImageView) totalDiscountCouponDialog.findViewById(R.id.iv_dismmise_dialog);
        TextView toDiscountCouponListTv = (TextView) totalDiscountCouponDialog.findViewById(R.id.tv_go_to_look_discount_coupon);
        RecyclerView discountCouponListRv = (RecyclerView) totalDiscountCouponDialog.findViewById(R.id.rv_discount_coupon_lsit);
        discountCouponListRv.setHasFixedSize(true);
        discountCouponListRv.setLayoutManager(new LinearLayoutManager(mParentActivity));
        UnReadDiscountCouponListAdapter unReadDiscountCouponListAdapter = new UnReadDiscountCouponListAdapter(mParentActivity, moneyCouponUsers, R.layout.item_dialog_unread_discount_coupon);
        discountCouponListRv.setAdapter(unReadDiscountCouponListAdapter);
        // The dialog is rebuilt from the newly inflated view on each call, closing any previous
        // one first. The isShowing check keeps a repeat call from showing it twice.
        if (mDiscountCouponDialog != null && mDiscountCouponDialog.isShowing()) {
            mDiscountCouponDialog.dismiss();
        }
        mDiscountCouponDialog = new MessageConfirmDialog.Builder(mParentActivity, false)
                .backgroundTransparent(true)
                .cancelableOnTouchOutside(false)
                .customView(totalDiscountCouponDialog).build();
        if (!mDiscountCouponDialog.isShowing()) {
            mDiscountCouponDialog.show();
        }
        // Both listeners read the mDiscountCouponDialog field, so they act on whichever dialog was
        // built most recently.
        dismmiseDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDiscountCouponDialog.dismiss();
            }
        });
        toDiscountCouponListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCouponPlatformGive();
            }
        });
    }


    @Override
    protected void onReload() {
        super.onReload();
        // A reload asks for page 1 again with isRefresh false, so the loading view is shown.
        initArticleDatas(1, pageSize, false, false, true);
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
     * Requests the home-banner ads, passing the current pageNo and pageSize. On a network error it
     * builds a list holding one default AdDetail, so the pager gets a single page and no indicator
     * dots are added.
     */
    private void initRollPageDate() {
        BaseDataReq.getAd(mParentActivity, "home-banner", pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取广告失败" + e);
                //默认轮播图
                List<AdDetail> data = new ArrayList<>();
                AdDetail adDetail = new AdDetail();
                data.add(adDetail);
                initRollViewPager(data);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取广告成功" + response);
                final String responseStr = response;
                // Parsing runs on a pool thread and the result is posted to mBaseHandler, so the
                // pager is built in handleMessage rather than on the pool thread. A parse failure
                // posts nothing, and the pager stays empty.
                ThreadPoolUtils.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        Ad Ad;
                        try {
                            Ad = JSONUtils.fromJson(responseStr, Ad.class);
                            HandlerUtil.sendObj(mBaseHandler, GET_AD_SUCCESS, Ad);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the carousel only for a code 0 result with at least one ad. Any other result leaves
     * the pager as it is, without the single default page that the error path uses.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_AD_SUCCESS:
                Ad Ad = (Ad) msg.obj;
                if (Ad != null) {
                    Ad.ResultBean result = Ad.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        if (code == 0) {
                            List<AdDetail> data = result.getData();
                            if (data != null && data.size() > 0) {
                                initRollViewPager(data);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches one page of articles. isLoadMore chooses between appending and replacing, and
     * isRefresh suppresses the loading view. The page number is written to the field first so
     * later load-mores continue from it. When a load-more fails or gets a non-zero code, pageNo
     * steps back by one so the next pull asks for the same page again. For example, a failed
     * request for page 2 leaves pageNo at 1, and the next load-more requests 2 again. A first-page
     * failure shows the empty view instead.
     */
    private void initArticleDatas(Integer pageNo, Integer pageSize, final boolean isLoadMore, boolean isRefresh, boolean isReload) {
        this.pageNo = pageNo;
        if (!isRefresh) {
            showLoadingView(true);
        }
        HomePageReq.healthArticleList(mParentActivity, null, pageNo, pageSize, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Both callbacks first stop whichever spinner started the request, either the
                // list's pull/load indicator or the empty view's swipe refresh, before looking at
                // the result.
                if (health_TitleContent != null && (health_TitleContent.isLoadMore() || health_TitleContent.isRefresh())) {
                    health_TitleContent.setPullLoadMoreCompleted();
                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                if (isLoadMore) {
                    // HomeFragment.this is required because the pageNo parameter hides the field
                    // of the same name.
                    HomeFragment.this.pageNo--;
                } else {
                    showEmptyView(true);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取健康头条成功" + response);
                if (health_TitleContent != null && (health_TitleContent.isLoadMore() || health_TitleContent.isRefresh())) {
                    health_TitleContent.setPullLoadMoreCompleted();
                }
                if (mEmptyView != null && mEmptyView.isOnRefreshing()) {
                    mEmptyView.setRefreshCompleted();
                }
                dismissLoadingView(true);
                CmsArticle cmsArticle = null;
                try {
                    cmsArticle = JSONUtils.fromJson(response, CmsArticle.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (cmsArticle != null) {
                    CmsArticle.ResultBean result = cmsArticle.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            if (isLoadMore) {
                                List<CmsArticle.ResultBean.DataBean> loadMoreList = result.getData();
                                if (loadMoreList != null && loadMoreList.size() > 0) {
                                    // Appending needs the list from an earlier first-page load;
                                    // with no list, the new page is dropped.
                                    if (mLastPageArticleList != null) {
                                        mLastPageArticleList.addAll(mLastPageArticleList.size(), loadMoreList);
                                        healthTitleAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    ToastUtils.show(mParentActivity, message);
                                }
                            } else {
                                // A first-page load replaces the list and rebuilds the adapter and
                                // pull listeners in initHealthTitleContent. An empty page shows
                                // the server message and the empty view.
                                mLastPageArticleList = result.getData();
                                if (mLastPageArticleList != null && mLastPageArticleList.size() > 0) {
                                    initHealthTitleContent(mLastPageArticleList);
                                } else {
                                    ToastUtils.show(mParentActivity, message);
                                    showEmptyView(true);
                                }
                            }
                        } else {
                            ToastUtils.show(mParentActivity, message);
                            if (isLoadMore) {
                                HomeFragment.this.pageNo--;
                            } else {
                                showEmptyView(true);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initTitle() {
        // On KitKat and later, the title bar gets a top margin equal to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
            titleBar.setLayoutParams(layoutParams);
        }
        titleBar.setTitle("");
        titleBar.setBackgroundResource(R.color.theme_color);
        titleBar.setLeftImageResource(R.mipmap.tixing);
        titleBar.setLeftText("提醒");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转至提醒页面
                GoToActivityUtil.toNextActivity(getContext(), HomeTimeCallActivity.class);
            }
        });
        // Both the image action and the text action added here open TabImageActivity.
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.tubiao) {
            @Override
            public void performAction(View view) {
                //跳转血糖图表
                GoToActivityUtil.toNextActivity(getContext(), TabImageActivity.class);
            }
        });
        titleBar.setTitle("");
        titleBar.addAction(new TitleBar.TextAction("图表", getResources().getColor(R.color.white)) {
            @Override
            public void performAction(View view) {
                //跳转血糖图表
                GoToActivityUtil.toNextActivity(getContext(), TabImageActivity.class);
            }
        });
    }

    /**
     * Creates one ImageView per ad. Each image is cached on disk but not in memory, and
     * error_picture is shown while loading, for an empty uri and on failure. Tapping an ad opens
     * HealthArticleDetailActivity with its web_url when that url is set. With more than one ad, it
     * also adds one normal dot per ad to mPonintContainer, 10 px apart, because every dot except
     * the first gets a left margin of 10.
     */
    private void initRollViewPager(List<AdDetail> data) {
        List<ImageView> mImageDatas = new ArrayList<>();
        DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true).showImageOnLoading(R.mipmap.error_picture)
                .showImageForEmptyUri(R.mipmap.error_picture).showImageOnFail(R.mipmap.error_picture)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        for (int i = 0; i < data.size(); i++) {
            ImageView iv = new ImageView(mParentActivity);
            final AdDetail adDetail = data.get(i);
            String imageUrl = adDetail.getImage();
            ImageRequest.displayImage(imageUrl,iv,mOptions);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setClickable(true);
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
                ImageView point = new ImageView(mParentActivity);
                point.setImageResource(R.drawable.point_normal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    params.leftMargin = 10;
                }
                if (mPonintContainer != null) {
                    mPonintContainer.addView(point, params);
                }
            }
        }
        // With zero or one ad the focus dot is hidden. The pager adapter, scroll listener and
        // carousel are attached only when mIvPointFocus is bound.
        if (mIvPointFocus != null) {
            if (data.size() <= 1) {
                mIvPointFocus.setVisibility(View.GONE);
            }
            // Dot spacing can only be read after layout, so this one-shot global layout listener
            // measures the left edges of the first two dots and then removes itself. For example,
            // dots whose left edges are at 0 and 30 give an mPointSpace of 30. With fewer than two
            // dots, mPointSpace keeps its old value.
            mIvPointFocus.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mPonintContainer != null) {
                        View childAt_one = mPonintContainer.getChildAt(1);
                        View childAt_zero = mPonintContainer.getChildAt(0);
                        if (childAt_zero != null && childAt_one != null) {
                            mPointSpace = (childAt_one.getLeft() - childAt_zero.getLeft());
                        }

                    }
                    if (mIvPointFocus != null) {
                        mIvPointFocus.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });

            rollViewPager.setAdapter(new HomePageAdAdapter(mParentActivity, mImageDatas));
            rollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //positionOffset: 当前页偏移的百分比
                    //positionOffsetPixels: 当前页偏移的像素位置
                    int marginLeft = (int) (mPointSpace * positionOffset + mPointSpace * position + 0.5f);
                    // The focus dot's left margin tracks the scroll as mPointSpace × (position +
                    // offset), rounded by adding 0.5 before truncating. For example, a space of 30
                    // at position 1 and offset 0.5 gives 30×0.5 + 30×1 + 0.5 = 45.5, which becomes
                    // 45. The cast requires the focus dot to sit inside a RelativeLayout.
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
            // Auto-scroll runs only with more than one ad. onPause stops it and onResume restarts
            // it.
            if (data.size() > 1) {
                mCarouselViewPaggeHelper = new MyCarouselViewPaggeHelper(rollViewPager);
                mCarouselViewPaggeHelper.start();
            }
        }

    }

    /**
     * Switches to the content view and installs a new adapter over articleList, with this fragment
     * as its read listener. Pull-to-refresh on the list resets pageNo to 1. Load-more increments
     * pageNo before requesting. Both pass isRefresh true, so the loading view is not shown over
     * the list.
     */
    private void initHealthTitleContent(List<CmsArticle.ResultBean.DataBean> articleList) {
        showContentView(true);
        if (health_TitleContent != null) {
            health_TitleContent.setLinearLayout();
            healthTitleAdapter = new HealthTitleAdapter(mParentActivity, articleList, R.layout.item_home_title_health);
            healthTitleAdapter.setReadHealthTitleListener(this);
            health_TitleContent.setAdapter(healthTitleAdapter);
            health_TitleContent.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    pageNo = 1;
                    initArticleDatas(pageNo, pageSize, false, true, false);
                }

                @Override
                public void onLoadMore() {
                    pageNo++;
                    initArticleDatas(pageNo, pageSize, true, true, false);
                }
            });
        }
    }

    /**
     * Single click handler for the five views wired by the view binder. Only the blood sugar tile
     * registers this fragment for results and starts its screen for a result, so the new reading
     * returns through activityResult. The other four simply open their record screens.
     */
    @OnClick({R.id.ll_yidaosu, R.id.ll_yongyue, R.id.ll_xuezhi, R.id.ll_more, R.id.rl_blood_sugar_progress_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_blood_sugar_progress_container:
                //记录血糖
                mParentActivity.setOnActivityResultListener(this, true);
                GoToActivityUtil.toNextActivityForResult(mParentActivity, REQUEST_BLOOD_SUGAR_NUMBER, HomeMemoryXueTangActivity.class);
                break;
            case R.id.ll_yidaosu:
                //跳转至胰岛素记录
                GoToActivityUtil.toNextActivity(getContext(), HomeMemoryYidaoshuActivity.class);
                break;
            case R.id.ll_yongyue:
                //跳转至吃药记录
                GoToActivityUtil.toNextActivity(getContext(), HomeMemoryYongYaoActivity.class);
                break;
            case R.id.ll_xuezhi:
                //跳转至血脂记录
                GoToActivityUtil.toNextActivity(getContext(), HomeMemoryXuezhiActivity.class);
                break;
            case R.id.ll_more:
                //跳转至更多记录
                GoToActivityUtil.toNextActivity(getContext(), HomeMemoryMoreActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the view returned by the base class; ButterKnife.unbind in
        // onDestroyView undoes this.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        if (mCarouselViewPaggeHelper != null) {
            mCarouselViewPaggeHelper.start();
        }
        // When the notMember flag is false or not stored, user info and the unclaimed coupon list
        // are fetched on every resume, so the coupon dialog can appear again each time the screen
        // comes back.
        mIsNotMember = SharedPrefsUtil.getBoolConfig(mParentActivity, "notMember", false);
        if (mIsNotMember == false) {
            initUserInfo();
            unGetCouponList();
        }
        super.onResume();
    }

    /**
     * Fetches the unclaimed coupons. On code 0 with entries, it stores the count under
     * UN_GET_COUPON_AMOUNT and shows the dialog with at most the first three. For example, 5
     * entries save and display a count of 5, while the list shows entries 0 to 2 via a subList
     * view over the response list. An empty list or any non-login error code stores 0. Codes -6,
     * 2005 and -4 show the message and open LoginActivity.
     */
    private void unGetCouponList() {
        BaseDataReq.unGetCoupons(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "查询未领取优惠券失败" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "查询未领取优惠券成功" + response);
                MoneyCouponDetailJson moneyCouponDetailJson = null;
                try {
                    moneyCouponDetailJson = JSONUtils.fromJson(response, MoneyCouponDetailJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (moneyCouponDetailJson != null) {
                    MoneyCouponDetailJson.ResultBean result = moneyCouponDetailJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            //未领取优惠券提示
                            List<MoneyCouponDetailJson.ResultBean.UnGetCouponDetail> unGetCouponDetailList = result.getData();
                            if (unGetCouponDetailList != null && unGetCouponDetailList.size() > 0) {
                                mUnGetCouponAmount = unGetCouponDetailList.size();
                                SharedPrefsUtil.saveIntConfig(mParentActivity, UN_GET_COUPON_AMOUNT, mUnGetCouponAmount);
                                if (mUnGetCouponAmount > 3) {
                                    List<MoneyCouponDetailJson.ResultBean.UnGetCouponDetail> moneyCouponUsers = unGetCouponDetailList.subList(0, 3);
                                    showDiscountCouponDailog(moneyCouponUsers);
                                } else {
                                    showDiscountCouponDailog(unGetCouponDetailList);
                                }
                            } else {
                                SharedPrefsUtil.saveIntConfig(mParentActivity, UN_GET_COUPON_AMOUNT, 0);
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(mParentActivity, message);
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                        } else {
                            SharedPrefsUtil.saveIntConfig(mParentActivity, UN_GET_COUPON_AMOUNT, 0);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCarouselViewPaggeHelper != null) {
            // Stops the carousel so it does not keep paging while the fragment is not resumed.
            mCarouselViewPaggeHelper.stop();
        }
    }

    /**
     * Fetches the user details. On code 0 it stores the whole response under userInfo, then shows
     * the latest sugarRecordValue as text and as a fraction of 33.3 on the dial. For example, 6.66
     * gives 6.66 / 33.3 = 0.2. A null data object or null value leaves the dial unchanged, and
     * codes -6, 2005 and -4 open LoginActivity.
     */
    private void initUserInfo() {
        MyCentreReq.getUserDetailData(mParentActivity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取个人信息中的血糖值失败" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取个人信息中的血糖值成功" + response);
                PersonalJson personalJson = null;
                try {
                    personalJson = JSONUtils.fromJson(response, PersonalJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (personalJson != null) {
                    PersonalJson.ResultBean result = personalJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();
                        if (code == 0) {
                            SharedPrefsUtil.saveStrConfig(mParentActivity, "userInfo", response);
                            Personal data = result.getData();
                            if (data != null) {
                                Double sugarRecordValue = data.getSugarRecordValue();
                                if (sugarRecordValue != null) {
                                    String s = String.valueOf(sugarRecordValue);
                                    if (mTvBloodSugarNumber != null) {
                                        mTvBloodSugarNumber.setText(s);
                                        float v = Float.parseFloat(s);
                                        float percent = (float) (v / 33.3);
                                        mPbBloodSugar.setPercent(percent);
                                    }
                                }
                            }
                        } else if (code == -6 || code == 2005 || code == -4) {
                            ToastUtils.show(mParentActivity, message);
                            com.bribevel.utils.GoToActivityUtil.toNextActivity(mParentActivity, LoginActivity.class);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the network callbacks check several of them before use
        // because a response can arrive after this point.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter, article list and carousel helper, so onResume finds no helper to
        // restart until a new banner is built.
        rollViewPagerAdapter = null;
        healthTitleAdapter = null;
        mLastPageArticleList = null;
        mCarouselViewPaggeHelper = null;
    }

    /**
     * Handles results that the parent activity passes back; anything other than RESULT_OK is
     * ignored. A blood sugar result supplies the reading and the dial fraction as extras, each
     * defaulting to -1 when absent. A read-article result reloads page 1 with the loading view
     * shown.
     */
    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BLOOD_SUGAR_NUMBER:
                    double newBloodSugar = data.getDoubleExtra("bloodSugarNumber", -1);
                    float percent = data.getFloatExtra("bloodSugarPercent", -1);
                    mPbBloodSugar.setPercent(percent);
                    mTvBloodSugarNumber.setText(String.valueOf(newBloodSugar));
                    break;
                case REQUEST_READ_HEALTH_TITLE:
                    //已阅，则刷新页面
                    pageNo = 1;
                    initArticleDatas(pageNo, pageSize, false, false, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up the tapped position in mLastPageArticleList, so the adapter must show that same
     * list in the same order. When the article has a detail_url, it registers for the result and
     * opens HealthArticleDetailActivity with the url, IS_ARTICLE set to true and the article id
     * under "key". An article without a url does nothing.
     */
    @Override
    public void toRead(int position) {
        CmsArticle.ResultBean.DataBean item = mLastPageArticleList.get(position);
        String detail_url = item.getDetail_url();
        if (detail_url != null) {
            mParentActivity.setOnActivityResultListener(this, true);
            String id = item.getId();
            Bundle bundle = new Bundle();
            bundle.putString("webViewUrl", detail_url);
            bundle.putBoolean(IS_ARTICLE, true);
            bundle.putString("key", id);
            GoToActivityUtil.toNextActivityForResult(mParentActivity, REQUEST_READ_HEALTH_TITLE, HealthArticleDetailActivity.class, bundle);
        }
    }
}
