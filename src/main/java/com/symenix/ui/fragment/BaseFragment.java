/*
 * Base for the app's fragments. It builds each screen as a vertical layout with an optional title
 * bar above the subclass layout, binds views and finds the optional loading, empty and content
 * views by id. It then switches their visibility for the loading, empty, content and error states.
 * A static handler holds the fragment weakly, passes messages to the abstract handleMessage, and
 * has its queue cleared in onDestroyView. onLazyLoad runs once, the first time the fragment
 * becomes visible, and a contact-service dialog leads to a phone call, asking for CALL_PHONE first
 * when it is missing.
 */
package com.symenix.ui.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiConstant;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.widgets.loadEmptyView.LoadingView;
import com.bribevel.widgets.loadEmptyView.UserInterface;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.application.SymeNixAppliction;
import com.symenix.constant.AppConstant;
import com.symenix.ui.activity.BaseActivity;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.statusbar.SystemBarTintManager;
import com.symenix.util.title.TitleBar;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment implements ApiConstant,AppConstant,UserInterface{
    /**
     * Request code 11 marks the CALL_PHONE request, so onRequestPermissionsResult can tell its
     * result apart and pass every other code to super.
     */
    protected static final int MY_PERMISSIONS_REQUEST_CALL_PHONE =11;
    // init the handler
    protected BaseHandler mBaseHandler = new BaseHandler(this);
    // the view of data , don't contain titlebar
    protected View mContentView;
    //the loadingview, showing when loading data
    protected LoadingView mLoadingView;
    //the empty view, when the list is empty,show this view
    protected SwipeRefreshLayout mEmptyView;
    //parent activity of fragment
    protected BaseActivity mParentActivity;
    //titile bar
    protected TitleBar titleBar;
    /**
     * Rebuilt by setTranslucentStatus() on every onCreateView.
     */
    protected SystemBarTintManager mTintManager;

    // to note whether lasy load method is executed
    private boolean mLazyLoadExecuted;
    //platform contact phone
    protected String mPlatformPhone;

    //loadingview 's show and dismiss animation
    private Animation mFadeInAnimation;
    /**
     * Both animations are loaded in onCreateView and shared by showContentView, showLoadingView,
     * showEmptyView and dismissLoadingView.
     */
    private Animation mFadeOutAnimation;

    // and the content view and data root view contain tht loading view 、empty view and content view;
    protected View mDataRootView;
    //the data loading error dialog
    private MessageConfirmDialog mErrowDialog;
    /**
     * Reassigned each time showErrowDialog inflates a new dialog view.
     */
    private TextView mErrorDialogTitleTv;
    private TextView mErrorDialogMsgOneTv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each lookup below finds a view only if the subclass layout has that id; otherwise the
        // field is null, and the show and dismiss methods check for that.
        View rootView=onContentView();
        mParentActivity=(BaseActivity)getActivity();
        // Binds the subclass's annotated fields against the built root; onDestroyView unbinds
        // them.
        ButterKnife.bind(this,rootView);
        // Fresco is initialized again on every view creation, before any subclass view can load an
        // image.
        Fresco.initialize(mParentActivity);

        setTranslucentStatus();

        mPlatformPhone=getResources().getString(R.string.platfor_phone_number);
        //init the animation
        mFadeInAnimation = AnimationUtils.loadAnimation(mParentActivity, android.R.anim.fade_in);
        mFadeOutAnimation = AnimationUtils.loadAnimation(mParentActivity, android.R.anim.fade_out);

        mLoadingView=(LoadingView)rootView.findViewById(R.id.loading_view_root_layout);
        mEmptyView=(SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh_layout);
        mDataRootView=rootView.findViewById(R.id.content_view_root_layout);
        mContentView=rootView.findViewById(R.id.content_view_data_layout);
        if(mLoadingView!=null){
            mLoadingView.setOnLoadingViewCallBack(new LoadingView.LoadingViewCallBack() {
                @Override
                public void onReload(LoadingView loadingView) {
                    // Each callback goes to an overridable method; onReload does nothing unless a
                    // subclass overrides it.
                    BaseFragment.this.onReload();
                }

                @Override
                public void onGoToHomePage() {
                    BaseFragment.this.onGoToHomePage();
                }

                @Override
                public void onContactService() {
                    BaseFragment.this.onContactService();
                }
            });
        }
        return rootView;
    }
    /**
     * Example: with hasTitleBar() true and a non-zero layout id, the result is a LinearLayout
     * holding the TitleBar, then the content. With id 0 it holds only the title bar, or nothing.
     * Inflating with attachToRoot false gives the content LinearLayout params without adding it
     * twice.
     */
    public View onContentView(){
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);
        if (hasTitleBar()) {
            titleBar=new TitleBar(getActivity());
            titleBar.setBackgroundColor(getResources().getColor(R.color.theme_color));
            titleBar.setTitle(R.string.app_name_symenix);
            titleBar.setTitleColor(getResources().getColor(R.color.white));
            titleBar.setImmersive(true);
            ll.addView(titleBar);
        }
        if(setContentViewId()!=0){
            View contentView = inflater.inflate(setContentViewId(), ll,false);
            ll.addView(contentView);
        }
        return ll;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init() runs after onCreateView, so initView can use the bound views and the fields found
        // by id.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //release the handler
        mBaseHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }


    /**
     * Hook that subclasses can extend around initView.
     */
    protected void init() {
        initView();
    }

    //init the data
    protected abstract void initView();
    //set the content view's id by subclass
    protected abstract int setContentViewId();
    //whether a title bar is added above the content view
    protected abstract boolean hasTitleBar();

    //设置状态栏背景状态
    protected void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip the window flag
        // but still get the tint manager.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }

        // 设置 Status Bar 的主题模式， true 设为 Dart Themes
        mTintManager = new SystemBarTintManager(getActivity());
        mTintManager.setStatusBarDarkMode(false,getActivity());
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // OR sets and AND-NOT clears this one flag and leaves the other window flags alone; the
        // change applies only once the attributes are written back with setAttributes.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    /**
     * 处理Handler发送来的消息
     *
     * @param msg
     */
    protected abstract void handleMessage(Message msg);

    //holds the fragment weakly and forwards messages to it
    public static class BaseHandler extends Handler{
        /**
         * If the fragment has been collected, get() returns null and the message is dropped.
         */
        WeakReference<BaseFragment> activityReference;
        BaseHandler(BaseFragment fragment){
            activityReference=new WeakReference<BaseFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment=activityReference.get();
            if(fragment!=null){
                fragment.handleMessage(msg);
            }
        }
    }
    protected void onReload(){

    }
    /**
     * Opens MainActivity, then finishes the parent activity, so the current screen does not stay
     * on the back stack.
     */
    protected void onGoToHomePage(){
        GoToActivityUtil.toNextActivity(mParentActivity, MainActivity.class);
        mParentActivity.finish();
    }
    protected void onContactService() {
        // Titled with the platform phone number. Only the positive button is handled: without
        // CALL_PHONE it asks the parent activity for it with code 11, and with it, it starts
        // ACTION_CALL on a tel: URI.
        MessageConfirmDialog mMessageDialog=new MessageConfirmDialog.Builder(mParentActivity).title(mPlatformPhone)
                .message("工作日8:30-12:00 13:30-17:00")
                .posButtonText("拨打(自费)")
                .cancelableOnTouchOutside(true)
                .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View view, Object data) {

                        int vid = view.getId();
                        if (vid == MessageConfirmDialog.POSITIVE_BUTTON) {
                            if (ContextCompat.checkSelfPermission(mParentActivity,
                                    Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(mParentActivity,
                                        new String[]{Manifest.permission.CALL_PHONE},
                                        MY_PERMISSIONS_REQUEST_CALL_PHONE);

                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mPlatformPhone));
                                mParentActivity.startActivity(intent);
                            }
                            // Clicks on any other button fall through and do nothing here.
                            return;
                        }
                    }
                })
                .build();
        mMessageDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==MY_PERMISSIONS_REQUEST_CALL_PHONE){
            // An empty grantResults, such as an interrupted request, counts as a denial and shows
            // the failure toast.
            if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                //拨打电话
                Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mPlatformPhone));
                startActivity(intent);
            }else {
                //拒绝拨打电话
                ToastUtils.show(mParentActivity,"拨打电话权限请求失败");
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void showContentView(boolean animate) {
        // With no content view, only the loading view is dismissed. With no loading view, content
        // is shown and the empty view hidden at once. Otherwise fades run only for a view whose
        // state really changes; without animation, leftover animations are cleared before
        // visibility is set.
        if (mContentView == null) {
            dismissLoadingView(animate);
        } else {
            if (mLoadingView == null) {
                mContentView.setVisibility(View.VISIBLE);
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
            } else {
                if (animate) {
                    if (mLoadingView.isShown()) {
                        mLoadingView.startAnimation(mFadeOutAnimation);
                    }
                    if (!mContentView.isShown()) {
                        mContentView.startAnimation(mFadeInAnimation);
                    }
                } else {
                    mLoadingView.clearAnimation();
                    mContentView.clearAnimation();
                }

                mLoadingView.setVisibility(View.GONE);
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }

                // isShown() also checks ancestors, so the content is set VISIBLE whenever it or a
                // parent is hidden.
                if (!mContentView.isShown()) {
                    mContentView.setVisibility(View.VISIBLE);
                }

            }
        }
    }
    @Override
    public void showLoadingView(boolean animate) {
        // Acts only when the loading view is not already shown, so repeated calls do not restart
        // the fade-in.
        if (mLoadingView != null) {
            if (!mLoadingView.isShown()) {
                if (animate) {
                    mLoadingView.startAnimation(mFadeInAnimation);
                } else {
                    mLoadingView.clearAnimation();
                }
                mLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void showEmptyView(boolean animate) {
        // The content is hidden in every case. With no empty view, only the loading view is
        // hidden; with no loading view, the empty view is shown at once; with both, loading fades
        // out and empty fades in.
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mEmptyView == null) {
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
                return;
            }
            return;
        } else if (mLoadingView == null) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            if (animate) {
                if (mLoadingView.isShown()) {
                    mLoadingView.startAnimation(mFadeOutAnimation);
                }
                if (!mEmptyView.isShown()) {
                    mEmptyView.startAnimation(mFadeInAnimation);
                }
            } else {
                mLoadingView.clearAnimation();
                mEmptyView.clearAnimation();
            }
            mLoadingView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void showLoadingErrorView() {
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            // The error look comes from LoadingView.setLoadError; its reload, home and contact
            // actions reach the callbacks set in onCreateView.
            mLoadingView.setLoadError(mParentActivity);
        }
    }
    @Override
    public boolean showContentViewWhenFirstEnter() {
        // Both first-enter defaults are false; a subclass overrides them to choose its initial
        // state.
        return false;
    }
    @Override
    public boolean showLoadingViewWhenFirstEnter() {
        return false;
    }
    @Override
    public void dismissLoadingView(boolean animate) {
        if (mLoadingView != null) {
            // Only a loading view that is on screen is faded or cleared, then hidden.
            if (mLoadingView.isShown()) {
                if (animate) {
                    mLoadingView.startAnimation(mFadeOutAnimation);
                } else {
                    mLoadingView.clearAnimation();
                }
                mLoadingView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 进行懒加载
     */
    protected void onLazyLoad() {

    }
    /**
     * 被隐藏到用户
     */
    protected void onHideToUser() {

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers fragments switched with show/hide transactions: the first change to visible
        // triggers the lazy load. Hiding here does not call onHideToUser.
        if (!mLazyLoadExecuted && !hidden) {
            mLazyLoadExecuted = true;
            onLazyLoad();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers fragments inside pagers: the first visible hint triggers onLazyLoad, and every
        // not-visible hint calls onHideToUser.
        if (isVisibleToUser) {
            if (!mLazyLoadExecuted) {
                mLazyLoadExecuted = true;
                onLazyLoad();
            }
        } else {
            onHideToUser();
        }
    }
    //显示出错提示dialog
    protected void showErrowDialog(Context context){
        // A fresh view is inflated on each call. The title and first message are replaced only
        // when the network is down; otherwise the layout's own text stays.
        View msgView= LayoutInflater.from(context).inflate(R.layout.dialog_custom_error_view,null);
        mErrorDialogTitleTv=(TextView)msgView.findViewById(R.id.tv_title);
        mErrorDialogMsgOneTv=(TextView)msgView.findViewById(R.id.tv_message_one);
        TextView msgTwoTv=(TextView)msgView.findViewById(R.id.tv_message_two);
        boolean isNetworkAvailable=DeviceUtil.isNetworkAvailable(SymeNixAppliction.getInstanc());
        if(!isNetworkAvailable){
            mErrorDialogTitleTv.setText("网络不好");
            mErrorDialogMsgOneTv.setText("哎呀!您的网络好像有点问题,请检查后重试~");
        }
        TextView okTv=(TextView)msgView.findViewById(R.id.tv_ok);
        TextView contactCustomerServiceTv=(TextView)msgView.findViewById(R.id.tv_contact_customer_service);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refers to the field, so it closes whichever dialog the field holds when clicked.
                mErrowDialog.dismiss();
            }
        });
        contactCustomerServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrowDialog.dismiss();
                // Dismisses first, so the contact dialog does not open on top of the error dialog.
                onContactService();
            }
        });
        // A hidden dialog is built anew with the view inflated now; a showing one stays.
        if(mErrowDialog==null||!mErrowDialog.isShowing()){
            mErrowDialog=new MessageConfirmDialog.Builder(context,false)
                    .cancelableOnTouchOutside(false)
                    .customView(msgView)
                    .build();
        }
        // If a dialog was already showing, it stays as it is, and the view and listeners inflated
        // in this call go unused.
        if(!mErrowDialog.isShowing()){
            mErrowDialog.show();
        }
    }

}
