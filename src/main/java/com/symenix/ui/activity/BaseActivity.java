/*
 * Base for the app's screens. onCreate measures the display, asks the subclass for its activity,
 * makes the status bar translucent, builds a vertical root holding an optional TitleBar and the
 * subclass layout, binds the views and runs initView. The root may contain a loading view, a data
 * view and a refreshable empty view, looked up by fixed ids; the show and dismiss methods switch
 * among them and cope with any of them being absent. The class also offers a customer-service call
 * dialog, storage and call permission handling, a network error dialog, a weakly held message
 * handler, and forwarding of activity results to a listener.
 */
package com.symenix.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiConstant;

import butterknife.ButterKnife;

import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.NetResultDataUti;
import com.bribevel.widgets.loadEmptyView.LoadingView;
import com.bribevel.widgets.loadEmptyView.UserInterface;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.bribevel.widgets.mySwipeRefreshLayout.SwipeRefreshLayout;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.application.SymeNixAppliction;
import com.symenix.constant.AppConstant;
import com.bribevel.utils.GoToActivityUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.statusbar.SystemBarTintManager;
import com.symenix.util.title.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends AppCompatActivity implements ApiConstant, AppConstant, UserInterface, NetResultDataUti {

    protected InputMethodManager mInputMethodManager;
    private Animation mFadeInAnimation;
    private Animation mFadeOutAnimation;
    /**
     * Shared by showErrowDialog and onDestroy. Keeping it lets a second call made while the dialog
     * shows reuse it, and lets onDestroy dismiss it.
     */
    private MessageConfirmDialog mErrowDialog;
    private MessageConfirmDialog mMUpdataDialog;
    private TextView mErrorDialogTitleTv;
    private TextView mErrorDialogMsgOneTv;
    /**
     * The activity returned by getActivity, set once in onCreate; it is used as the context for
     * inflation, dialogs, permission requests and navigation.
     */
    private Activity activity;

    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult; the
     * two must stay different.
     */
    protected static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 11;
    protected static final int MY_PERMISSIONS_REQUEST_STORAGE_IO = 6;
    protected String mPlatformPhone;
    protected int height;
    protected int width;
    protected View mContentView;
    protected LoadingView mLoadingView;
    protected SwipeRefreshLayout mEmptyView;
    protected View mDataRootView;
    public boolean isFragment;
    public ActivityResultListener mActivityResultListener;
    protected SystemBarTintManager mTintManager;
    protected TitleBar titleBar;
    /**
     * Created along with the instance, so it is tied to the looper of the thread that constructs
     * the activity, normally the main thread.
     */
    protected BaseHandler mBaseHandler = new BaseHandler(this);

    /**
     * 申请权限
     * 请求使用手机的读写权限
     */
    protected String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity in
     * memory. A message that arrives after the activity has been collected is dropped.
     */
    public static class BaseHandler extends Handler {
        WeakReference<BaseActivity> activityReference;
        BaseHandler(BaseActivity activity) {
            this.activityReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }
    /**
     * Receives each message sent to mBaseHandler while the activity is still reachable.
     */
    protected abstract void handleMessage(Message msg);

    public interface ActivityResultListener {
        void activityResult(int requestCode, int resultCode, Intent data);
    }

    protected abstract boolean hasTitleBar();

    /**
     * Must return the activity to act on, normally this. It is read once in onCreate before the
     * layout is built, so it cannot depend on any views.
     */
    protected abstract Activity getActivity();

    /**
     * Layout resource for the screen body. A value of 0 means no body is added, only the title bar
     * if there is one.
     */
    protected abstract int setContentViewId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters. activity must be set before onContentView uses it, and views
        // are bound only after setContentView. init runs before mInputMethodManager and
        // mPlatformPhone are assigned, so initView sees both as null.
        getDisplay_2();
        if(activity == null) {
            activity = getActivity();

        }
        setTranslucentStatus();
        onContentView();
        ButterKnife.bind(activity);
        init();
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mPlatformPhone = getResources().getString(R.string.platfor_phone_number);

    }

    private void getDisplay_2() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

    }


    /**
     * Wraps the screen in a vertical LinearLayout with the theme background, with the title bar on
     * top when hasTitleBar is true, followed by the inflated body. Inflating with the parent but
     * without attaching gives the body LinearLayout layout parameters before it is added.
     */
    public void onContentView() {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.theme_bg));
        if(hasTitleBar()){
            titleBar = new TitleBar(getApplicationContext());
            titleBar.setBackgroundColor(getResources().getColor(R.color.theme_color));
            titleBar.setTitleColor(getResources().getColor(R.color.white));
            titleBar.setImmersive(true);
            linearLayout.addView(titleBar);
        }
        if(setContentViewId() != 0) {
            View view = layoutInflater.inflate(setContentViewId(), linearLayout, false);
            linearLayout.addView(view);
        }
        setContentView(linearLayout);
        mFadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        mFadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        // Each of these four ids is optional. Any of them may be null when the body layout lacks
        // it, and the state methods below check for that.
        mLoadingView = (LoadingView) findViewById(R.id.loading_view_root_layout);
        mContentView = findViewById(R.id.content_view_data_layout);
        mEmptyView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mDataRootView = findViewById(R.id.content_view_root_layout);
        if (mLoadingView != null) {
            // Routes the loading view's reload, home and contact actions to the overridable
            // methods of this class.
            mLoadingView.setOnLoadingViewCallBack(new LoadingView.LoadingViewCallBack() {
                @Override
                public void onReload(LoadingView loadingView) {
                    BaseActivity.this.onReload();
                }

                @Override
                public void onGoToHomePage() {
                    BaseActivity.this.onGoToHomePage();
                }

                @Override
                public void onContactService() {
                    BaseActivity.this.onContactService();
                }
            });
        }
    }

    protected void init() {
        initView();
    }

    protected void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT), so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
    }



    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only this bit and leaves the other flags unchanged: with flags equal to F
        // | bits, on keeps F | bits and off yields F.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    protected void backgroundAlpha(float bgAlpha) {
        // Window alpha applies to the whole activity window, content included, and lasts until it
        // is set again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Called from the loading view's reload callback; it does nothing unless overridden.
     */
    protected void onReload() {
    }

    protected void onGoToHomePage() {
        // Finishing this activity after opening MainActivity keeps it out of the back stack.
        GoToActivityUtil.toNextActivity(activity, MainActivity.class);
        activity.finish();
    }

    protected void onContactService() {

        // The dialog title is the platform phone number. Its positive button goes through
        // callPhone, which first requests CALL_PHONE when the permission is missing. This local
        // dialog is separate from the mErrowDialog field, so onDestroy does not dismiss it.
        MessageConfirmDialog mErrowDialog = new MessageConfirmDialog.Builder(activity)
                .title(mPlatformPhone)
                .message("工作日8:30-12:00 13:30-17:00")
                .posButtonText("拨打(自费)")
                .cancelableOnTouchOutside(true)
                .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View view, Object object) {

                        int id = view.getId();
                        if(id == MessageConfirmDialog.POSITIVE_BUTTON) {
                            callPhone();
                        }
                    }
                }).build();
        mErrowDialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read. For the storage request PERMISSIONS_STORAGE lists read
        // first, so grantResults[0] reports the read permission. An empty array, as after a
        // cancelled request, takes the denied branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission Granted
           switch(requestCode) {
            case MY_PERMISSIONS_REQUEST_STORAGE_IO:// 读写权限
                storagePermissionRequestSuccess();
                break;
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // 拨打电话权限
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + mPlatformPhone));
                activity.startActivity(intent);
                break;
           }

        } else {
            // Permission Denied
            switch(requestCode) {
                case MY_PERMISSIONS_REQUEST_STORAGE_IO:
                    // A denial only shows a toast; no new request is made.
                    ToastUtils.show(activity, "请求读取SD卡权限失败");
                    break;
                case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                    ToastUtils.show(activity, "请求拨打电话权限失败");
                    break;

            }


        }

    }

    /**
     * Empty hook that runs when storage access is available, either at once from
     * verifyStoragePermissions or after the user grants it.
     */
    public void storagePermissionRequestSuccess() {
    }

    @Override
    public void showContentView(boolean animate) {
        // Without a data view, only the loading view is hidden. Without a loading view, the data
        // view is shown and the empty view hidden directly. Otherwise fades run only for views
        // that are changing state, and with animate false any running fade is cleared so the
        // change takes effect at once.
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
                if (!mContentView.isShown()) {
                    mContentView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A call while the dialog is hidden builds it anew with the current texts; while it shows, it stays.
     */
    protected void showErrowDialog(final Context context) {
        //自定义对话框布局
        LayoutInflater factory = LayoutInflater.from(context);//提示框
        // Inflated with no parent because it becomes the dialog's custom view. A fresh view is
        // made on each call, even when a showing dialog is kept.
        final View view = factory.inflate(R.layout.dialog_custom_error_view, null);

        mErrorDialogTitleTv = (TextView) view.findViewById(R.id.tv_title);//获取标题控件
        mErrorDialogMsgOneTv = (TextView) view.findViewById(R.id.tv_message_one);
        TextView mMessageTwoTv = (TextView) view.findViewById(R.id.tv_message_two);

        boolean isAvailable = DeviceUtil.isNetworkAvailable(SymeNixAppliction.getInstanc());
        // While the network is up, the layout's own texts stay. Without a network, both labels are
        // replaced with the network message.
        if (!isAvailable) {
            mErrorDialogTitleTv.setText("网络不好");
            mErrorDialogMsgOneTv.setText("哎呀!您的网络好像有点问题,请检查后重试~");

        }
        TextView mOkTv = (TextView) view.findViewById(R.id.tv_ok);
        TextView mContactCustomerServiceTv = (TextView) view.findViewById(R.id.tv_contact_customer_service);
        //确定按钮的响应事件
        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at tap time, so this dismisses whichever dialog the field holds
                // at that moment.
                mErrowDialog.dismiss();
            }
        });

        mContactCustomerServiceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the error dialog, then opens the same service dialog as onContactService,
                // built on the context passed in.
                mErrowDialog.dismiss();
                MessageConfirmDialog mErrowDialog = new MessageConfirmDialog.Builder(context)
                        .title(mPlatformPhone)
                        .message("工作日8:30-12:00 13:30-17:00")
                        .posButtonText("拨打(自费)")
                        .cancelableOnTouchOutside(true)
                        .dialogClickListener(new MessageConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(View view, Object object) {

                                int id = view.getId();
                                if(id == MessageConfirmDialog.POSITIVE_BUTTON) {
                                    callPhone();
                                }
                            }
                        }).build();
                mErrowDialog.show();
            }
        });
        // Touching outside does not close this dialog.
        if (mErrowDialog == null || !mErrowDialog.isShowing()) mErrowDialog = new MessageConfirmDialog.Builder(context, false).cancelableOnTouchOutside(false).customView(view).build();
        if (!mErrowDialog.isShowing()) {
            mErrowDialog.show();
        }
    }

    @Override
    public void showLoadingView(boolean animate) {
        // Does nothing when there is no loading view or it is already shown, so repeated calls do
        // not restart the fade.
        if (mLoadingView != null && !mLoadingView.isShown()) {
            if (animate) {
                mLoadingView.startAnimation(mFadeInAnimation);
            } else {
                mLoadingView.clearAnimation();
            }
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView(boolean animate) {
        // The data view is hidden in every case. With no empty view, only the loading view is
        // hidden. Otherwise the empty view is shown, following the same fade rules as
        // showContentView.
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mEmptyView == null) {
            if (mLoadingView != null) {
                mLoadingView.setVisibility(View.GONE);
            }
        } else {
            if (mLoadingView == null) {
                mEmptyView.setVisibility(View.VISIBLE);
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
    }

    @Override
    public void showLoadingErrorView() {
        // Content and empty views are hidden so that only the loading view, switched to its error
        // state, remains.
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setLoadError(this);
        }

    }

    @Override
    public boolean showContentViewWhenFirstEnter() {
        // Both first-entry answers default to false.
        return false;
    }

    @Override
    public boolean showLoadingViewWhenFirstEnter() {
        return false;
    }

    @Override
    public void dismissLoadingView(boolean animate) {
        // Acts only when the loading view exists and is shown; showContentView falls back to this
        // method when there is no data view.
        if (mLoadingView != null && mLoadingView.isShown()) {
            if (animate) {
                mLoadingView.startAnimation(mFadeOutAnimation);
            } else {
                mLoadingView.clearAnimation();
            }
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the listener only after setOnActivityResultListener has been called with
        // isFragment true. The listener is cleared in onDestroy.
        if (isFragment) {
            mActivityResultListener.activityResult(requestCode, resultCode, data);
        }
    }

    public void setOnActivityResultListener(
            ActivityResultListener activityResultListener,
            boolean isFragment) {
        mActivityResultListener = activityResultListener;
        this.isFragment = isFragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a touch down that no view consumed, the soft keyboard is hidden for the focused view.
        // The null checks cover a screen with no focus or a focus without a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                if (this.getCurrentFocus().getWindowToken() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported in pairs to the analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        // Pending messages are removed first so none reaches handleMessage during teardown. The
        // showing error dialog is dismissed so its window does not outlive the activity.
        mBaseHandler.removeCallbacksAndMessages(null);
        mActivityResultListener = null;
        if (mErrowDialog != null && mErrowDialog.isShowing()) {
            mErrowDialog.dismiss();
        }
        mErrowDialog = null;
        super.onDestroy();
    }

    private void callPhone() {
        // Requests CALL_PHONE when it is missing, and onRequestPermissionsResult then places the
        // call if it is granted. When the permission is already held, the call starts directly
        // through ACTION_CALL, which dials without a confirmation screen.
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
        } else {
            Intent intent = new Intent("android.intent.action.CALL",
                    Uri.parse("tel:" + mPlatformPhone));
            activity.startActivity(intent);
        }
    }

    /**
     * Only the write permission is checked, but both storage permissions are requested. When write
     * is already held, storagePermissionRequestSuccess runs at once, so subclasses handle success
     * in one place for both paths.
     */
    protected void verifyStoragePermissions() {// 验证读取或写入存储的权限
        // Check if we have write permission
        int writePermission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                    MY_PERMISSIONS_REQUEST_STORAGE_IO);
        } else {
            storagePermissionRequestSuccess();
        }
    }
}
