/*
 * Runs the account settings screen: it shows the installed version name, computes a profile
 * completeness percentage, and checks for, downloads and installs app updates. On each resume,
 * unless the user is stored as a non-member, initUserInfo starts a user-detail request and scores
 * the stored phone and password plus the returned avatar and name in 20-point steps. One onClick
 * method serves both the three bound rows and the buttons of the update dialog, and it shares
 * mUpdataDialog, mIsLocalVesion, mNewVersionUrl and mNewVersionLocalUri with the update methods.
 * An update goes from lastVersion to showAskDialog, then either to download and installNewVersion,
 * or straight to installNewVersion for a package path stored under newVersionLocalUri. The install
 * goes ahead only when the package's name and signatures match the running app.
 */
package com.symenix.ui.activity.mycenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StorageUtil;
import com.bribevel.utils.StringUtils;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.api.req.BaseRequest;
import com.symenix.api.req.MyCentreReq;
import com.symenix.entity.common.AppVersionJson;
import com.symenix.entity.usercentre.Personal;
import com.symenix.entity.usercentre.PersonalJson;
import com.symenix.ui.activity.BaseActivity;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.base.AppVersionCharacterAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;

public class CenterMySetting extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CenterMySetting";

    /**
     * Update prompt built by showAskDialog; the dialog-button cases in onClick dismiss it, so they
     * rely on the prompt having been shown first.
     */
    private MessageConfirmDialog mUpdataDialog;
    /**
     * Horizontal progress dialog for a running download; the download callbacks check it for null
     * because onDestroy clears it while a download may still be reporting.
     */
    private ProgressDialog mLoadDialog;
    /**
     * Download address taken from the last version check that found a newer version, and read by
     * download.
     */
    private String mNewVersionUrl;
    /**
     * Set by showAskDialog and read when update now is clicked: true installs the stored local
     * package, false downloads from mNewVersionUrl.
     */
    private boolean mIsLocalVesion;
    /**
     * Local package path read from preferences when the version row is clicked; a non-empty value
     * means the prompt offers that file instead of querying the server.
     */
    private String mNewVersionLocalUri;

    @Bind(R.id.tv_version_name)
    TextView mTvVersionName;// app版本号
    @Bind(R.id.tv_full_rate)
    TextView mTvFullRate;
    @Bind(R.id.pb_full_rate)
    ProgressBar mPbFullRate;
    @Bind(R.id.tv_full_percent)
    TextView mTvFullPercent;

    private Personal mPersonal;// 个人信息


    /**
     * Running completeness score in percent; initUserInfo resets it to 20 on each call, then each
     * filled item raises it by 20.
     */
    private int userDataComplete = 0;// 用户资料完整度
    /**
     * Points per item: the base of 20 plus four possible items of 20 each gives at most 100, the
     * default maximum of a ProgressBar.
     */
    private int userDataRateLevel = 20;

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
        return R.layout.center_my_setting;
    }

    @Override
    protected void initView() {
        initTitle();

        String versionName = AppUtil.getVersionName(CenterMySetting.this);
        mTvVersionName.setText(versionName);
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // Base score for being a member; for example, a stored phone and password with an avatar
        // present and a null name gives 20+20+20+20 = 80, shown as 80.
        userDataComplete = 20;

        MyCentreReq.getUserDetailData(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the locally stored phone and password are scored, and nothing is
                // shown on screen here.
                LogUtil.d(TAG, "获取个人信息失败" + e);

                phonePswdRate();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取个人信息成功" + response);
                PersonalJson personalJson = null;
                try {
                    personalJson = JSONUtils.fromJson(response, PersonalJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A parse failure leaves personalJson null, and the response is then ignored.
                if (personalJson != null) {
                    PersonalJson.ResultBean result = personalJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        // The phone and password are scored for any result code, before the code
                        // is checked, so those points count even when the server rejects the
                        // request.
                        phonePswdRate();

                        if (code == 0) {
                            mPersonal = result.getData();
                            // Only avatar and name are scored; a missing profile leaves the score
                            // at the base plus phone and password.
                            if (mPersonal != null) {
                                String headimg = mPersonal.getHeadimg();
                                String name = mPersonal.getName();
                                String nickname = mPersonal.getNickname();

                                if (headimg != null) {
                                    userDataComplete += userDataRateLevel;
                                }
                                if (name != null) {
                                    userDataComplete += userDataRateLevel;
                                }
                            }

                            // The bar and the text are set only on code 0, and the text is the
                            // bare number with no percent sign.
                            mPbFullRate.setProgress(userDataComplete);
                            mTvFullPercent.setText(String.valueOf(userDataComplete));
                        } else if (code == -6 || code == 2005 || code == -4) {
                            GoToActivityUtil.toNextActivity(CenterMySetting.this, LoginActivity.class);
                        }
                    }
                }
            }
        });
    }

    /**
     * 同时获取用户手机号及密码信息
     */
    private void phonePswdRate() {
        // A key counts as set when its stored value is non-null; each of the two adds
        // userDataRateLevel to the running score.
        String phoneNb = SharedPrefsUtil.getStrConfig(this, "userName_login");
        if (phoneNb != null) {
            userDataComplete += userDataRateLevel;// 绑定了手机号
        }

        String pswd = SharedPrefsUtil.getStrConfig(this, "userPassword");
        if (pswd != null) {
            userDataComplete += userDataRateLevel;// 设置了密码
        }
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    /**
     * The back arrow and the back text in the title bar both close this screen.
     */
    private void initTitle() {
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("设置");
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Receives clicks from the three bound rows through the view binder and from the four
     * update-dialog buttons, which showAskDialog wires to this same listener; the dialog cases
     * assume mUpdataDialog is set.
     */
    @OnClick({R.id.setting_setting, R.id.setting_version, R.id.setting_feedBack})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_setting:
                Bundle bundle = new Bundle();
                // Passes the last loaded profile to the settings screen; it stays null until a
                // user-detail request succeeds with code 0 and data.
                bundle.putParcelable("personal", mPersonal);
                com.bribevel.utils.GoToActivityUtil.toNextActivity(this, SettingSet.class, bundle);
                break;
            case R.id.setting_version:
                // A non-empty stored local path skips the server check and offers that package
                // directly.
                mNewVersionLocalUri = SharedPrefsUtil.getStrConfig(this, "newVersionLocalUri", null);
                if (!StringUtils.isEmpty(mNewVersionLocalUri)) {
                    showAskDialog(null, true);
                } else {
                    lastVersion();
                }
                break;
            case R.id.setting_feedBack:
                com.bribevel.utils.GoToActivityUtil.toNextActivity(this, SettingFeedBack.class);
                break;
            case R.id.tv_next_time:// 暂不更新
                mUpdataDialog.dismiss();
                break;
            case R.id.tv_auto_update_wifi:// 在wifi情况下自动更新
                mUpdataDialog.dismiss();

                // Choosing auto update on Wi-Fi also sets noTipUpdate, so the next check shows the
                // prompt only for a jump of two or more version codes.
                SharedPrefsUtil.saveBoolConfig(CenterMySetting.this, "autoUpdateInWifi", true);
                SharedPrefsUtil.saveBoolConfig(CenterMySetting.this, "noTipUpdate", true);
                break;
            case R.id.tv_out:// 退出
                mUpdataDialog.dismiss();
                finish();
                break;
            case R.id.tv_update_now:// 立即更新
                mUpdataDialog.dismiss();

                if (mIsLocalVesion) {
                    // The stored path is cleared before installing, so the version row will not
                    // offer the same file again, whether or not the install completes.
                    SharedPrefsUtil.saveStrConfig(CenterMySetting.this, "newVersionLocalUri", null);
                    installNewVersion(mNewVersionLocalUri);
                } else {
                    download();
                }
                break;
        }
    }

    /**
     * 最新版本
     */
    private void lastVersion() {
        // The loading view is shown before the request and dismissed in both callbacks.
        showLoadingView(true);
        BaseDataReq.appLastVersion(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingView(true);
                OkHttpInstance.netWorkWrong(CenterMySetting.this);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingView(true);
                LogUtil.d(TAG, "获取版本成功" + response);
                AppVersionJson appVersionJson = null;
                try {
                    appVersionJson = JSONUtils.fromJson(response, AppVersionJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (appVersionJson != null) {
                    AppVersionJson.ResultBean result = appVersionJson.getResult();
                    if (result != null) {
                        int code = result.getCode();
                        String message = result.getMessage();

                        if (code == 0) {
                            AppVersionJson.ResultBean.VersionDetail data = result.getData();
                            if (data != null) {
                                // Both sides are integer version codes, so vesion_no must be a
                                // decimal integer string for parseInt.
                                int currentVsCode = AppUtil.getVersionCode(CenterMySetting.this);
                                String vesion_no = data.getVesion_no();
                                int newVsCode = Integer.parseInt(vesion_no);
                                if (newVsCode > currentVsCode) {// 线上版本 > 当前版本
                                    mNewVersionUrl = data.getDownload_url();

                                    boolean isNoTipUpdate = SharedPrefsUtil.getBoolConfig(CenterMySetting.this, "noTipUpdate", false);// 默认提示更新

                                    // With noTipUpdate set, a one-step update is reported as no
                                    // new version. For example, current 10 and server 11 give a
                                    // difference of 1 and a toast, while server 12 gives 2, shows
                                    // the prompt and clears the flag, so later checks prompt
                                    // again.
                                    if (isNoTipUpdate) {
                                        if ((newVsCode - currentVsCode) >= 2) {
                                            showAskDialog(data, false);
                                            SharedPrefsUtil.saveBoolConfig(CenterMySetting.this, "noTipUpdate", false);
                                        } else {
                                            ToastUtils.show(CenterMySetting.this, "暂无新版本");
                                        }
                                    } else {
                                        showAskDialog(data, false);
                                    }
                                } else {
                                    ToastUtils.show(CenterMySetting.this, "暂无新版本");
                                }
                            } else {
                                // Code 0 without data, or any other code, shows the server's
                                // message as a toast.
                                ToastUtils.show(CenterMySetting.this, message);
                            }
                        } else {
                            ToastUtils.show(CenterMySetting.this, message);
                        }
                    }
                }
            }
        });
    }


    /**
     * Builds and shows the update prompt. data is null for a stored local package, so the features
     * list and update type are skipped; isLocalVersion is kept in mIsLocalVesion for the
     * update-now click.
     */
    private void showAskDialog(AppVersionJson.ResultBean.VersionDetail data, boolean isLocalVersion) {

        mIsLocalVesion = isLocalVersion;

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_custom_view_update_app, null);
        LinearLayout versionCharacterLl = (LinearLayout) view.findViewById(R.id.ll_version_character_container);
        RecyclerView versionCharacterRv = (RecyclerView) view.findViewById(R.id.rv_new_version_character);
        CheckBox mNoTipAgainCb = (CheckBox) view.findViewById(R.id.cb_no_tip_again);
        // The no-tip-again box starts hidden; the listener attached after show() acts only if the
        // box gets checked.
        mNoTipAgainCb.setVisibility(View.GONE);
        TextView nextTimeTv = (TextView) view.findViewById(R.id.tv_next_time);
        TextView autoUpdateWifiTv = (TextView) view.findViewById(R.id.tv_auto_update_wifi);
        TextView outTv = (TextView) view.findViewById(R.id.tv_out);
        TextView updateRightNowTv = (TextView) view.findViewById(R.id.tv_update_now);

        // All four buttons go to this activity's onClick, which tells them apart by id.
        nextTimeTv.setOnClickListener(this);
        autoUpdateWifiTv.setOnClickListener(this);
        outTv.setOnClickListener(this);
        updateRightNowTv.setOnClickListener(this);

        boolean isForceUpdate = false;
        if (data != null) {
            // 是否显示版本特征
            String vesion_desci = data.getVesion_desci();
            // Features are listed only when the description contains a semicolon; for example,
            // "faster;smaller" splits into two rows, while a single item without one hides the
            // whole section.
            if (vesion_desci == null) {
                versionCharacterLl.setVisibility(View.GONE);//隐藏掉新版本特征
            } else {
                // 分割新版本特征字符数组
                if (vesion_desci.contains(";")) {
                    String[] characterArray = vesion_desci.split(";");
                    // 添加矩阵式的特征
                    versionCharacterRv.setHasFixedSize(true);
                    versionCharacterRv.setLayoutManager(new LinearLayoutManager(this));
                    AppVersionCharacterAdapter characterAdapter = new AppVersionCharacterAdapter(this, characterArray, R.layout.item_app_version_character);
                    versionCharacterRv.setAdapter(characterAdapter);
                } else {
                    versionCharacterLl.setVisibility(View.GONE);//隐藏掉新版本特征
                }
            }

            String vesion_type = data.getVesion_type();
            // vesion_type must parse as an integer; 1 marks a forced update, which hides the
            // postpone and Wi-Fi choices and shows exit.
            int parseInt = Integer.parseInt(vesion_type);
            if (parseInt == 1) {// 强制更新
                isForceUpdate = true;
                mNoTipAgainCb.setVisibility(View.GONE);
                nextTimeTv.setVisibility(View.GONE);
                autoUpdateWifiTv.setVisibility(View.GONE);
                outTv.setVisibility(View.VISIBLE);
            }
        }

        // This check runs after the forced-update block and keeps the Wi-Fi option hidden for a
        // forced update; otherwise it follows connectivity.
        boolean wifiAvailable = DeviceUtil.isWifiAvailable(this);
        if (wifiAvailable || isForceUpdate) {
            autoUpdateWifiTv.setVisibility(View.GONE);
        } else {
            autoUpdateWifiTv.setVisibility(View.VISIBLE);
        }

        // A local package hides the Wi-Fi option and the features section, whatever the checks
        // above decided.
        if (isLocalVersion) {// 本地下载的新版APK
            autoUpdateWifiTv.setVisibility(View.GONE);
            versionCharacterLl.setVisibility(View.GONE);
        }

        // The prompt cannot be closed by touching outside it, so the user has to pick one of its
        // buttons.
        mUpdataDialog = new MessageConfirmDialog.Builder(this,
                false).cancelableOnTouchOutside(false)
                .customView(view).build();
        mUpdataDialog.show();

        // 不再提示更新
        mNoTipAgainCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPrefsUtil.saveBoolConfig(CenterMySetting.this, "noTipUpdate", true);
                    mUpdataDialog.dismiss();
                }
            }
        });
    }

    /**
     * 下载文件
     */
    private void download() {
        String destFileDir;
        // External storage is used when available; otherwise the app's cache path is used.
        boolean externalStorageAvailable = StorageUtil.isExternalStorageAvailable();
        if (externalStorageAvailable) {
            // Saved as the fixed name "symenix.apk" in this directory, so each download
            // overwrites the previous one.
            destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {// 缓存目录
            destFileDir = StorageUtil.getCachePath(this);
        }

        // The progress dialog is created before the request starts, so inProgress finds it.
        downLoadProgress();

        BaseRequest.downLoadFile(this, mNewVersionUrl, new FileCallBack(destFileDir, "symenix.apk") {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                if (mLoadDialog != null) {
                    // progress runs from 0 to 1 and is scaled to percent; for example, 0.375
                    // becomes 37 after the int cast truncates.
                    mLoadDialog.setProgress((int) (100 * progress));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mLoadDialog != null) {
                    mLoadDialog.dismiss();
                }
                LogUtil.d(TAG, "下载失败" + e);
                OkHttpInstance.netWorkWrong(CenterMySetting.this);
            }

            @Override
            public void onResponse(File response, int id) {
                LogUtil.d(TAG, "下载成功" + response);
                if (mLoadDialog != null) {
                    mLoadDialog.dismiss();
                }
                // The downloaded file goes through the same signature check as a stored local
                // package.
                installNewVersion(response.getAbsolutePath());
            }
        });
    }

    /**
     * 下载进度条
     */
    private void downLoadProgress() {
        // The dialog cannot be closed with back; the negative button only hides it, and the
        // download keeps running and still installs when done.
        mLoadDialog = new ProgressDialog(this);
        mLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mLoadDialog.setCancelable(false);
        mLoadDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "转入后台下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mLoadDialog.dismiss();
            }
        });
        mLoadDialog.show();
    }

    /**
     * 安装新版本
     */
    private void installNewVersion(String absolutePath) {
        // A package that fails the check is not opened, and a toast reports the failure.
        if (!isSignedByThisApp(absolutePath)) {
            ToastUtils.show(CenterMySetting.this, "安装包校验失败");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);//为Intent设置动作
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package installer is reached through ACTION_VIEW with the APK MIME type and a file:
        // URI built from the raw path.
        intent.setDataAndType(Uri.parse("file:" + absolutePath), "application/vnd.android.package-archive");
        startActivity(intent);
        // The app's own process is killed right after the installer is started, so nothing after
        // this line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 校验安装包与当前应用的包名及签名一致
     */
    private boolean isSignedByThisApp(String apkPath) {
        // Returns false for an empty path, an archive the package manager cannot read, one without
        // signatures, or one whose package name differs from this app.
        if (StringUtils.isEmpty(apkPath)) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Signatures are compared as sets, so order and duplicates do not matter but every
            // signer must match on both sides; a missing installed package also returns false.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @Bind fields and hooks up the @OnClick rows through the matching ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 获取用户信息
        boolean isNotMember = SharedPrefsUtil.getBoolConfig(this, "notMember", false);
        if (!isNotMember) {
            initUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping these references releases the profile and dialogs; download callbacks that are
        // still running check mLoadDialog for null.
        this.mPersonal = null;

        this.mUpdataDialog = null;
        this.mLoadDialog = null;
    }
}
