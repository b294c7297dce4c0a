/*
 * Shows the app's launch screen, then opens the user guide, the main screen or the login screen
 * after a fixed delay by posting the shared mRunnable on mMHandler. When the network is up, it
 * starts background checks of the local area and insulin drug caches. Their results come back as
 * messages to mMHandler, which then starts either a full download or an update since a stored
 * timestamp. It also looks for a package already stored locally or asks the server for a newer app
 * version, and shows an update dialog whose buttons drive download, signature check and install.
 * Paths that do not install, exit or leave the dialog open end by posting mRunnable.
 */
package com.symenix.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bribevel.utils.AppUtil;
import com.bribevel.utils.DateUtils;
import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.GoToActivityUtil;
import com.bribevel.utils.HandlerUtil;
import com.bribevel.utils.JSONUtils;
import com.bribevel.utils.ParseException;
import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StorageUtil;
import com.bribevel.utils.StringUtils;
import com.bribevel.utils.threadPool.ThreadPoolManager;
import com.bribevel.utils.threadPool.ThreadPoolUtils;
import com.bribevel.widgets.addressTimePicker.addresspicker.AddressPicker;
import com.bribevel.widgets.addressTimePicker.addresspicker.Area;
import com.bribevel.widgets.myDialog.MessageConfirmDialog;
import com.symenix.MainActivity;
import com.symenix.R;
import com.symenix.api.req.BaseDataReq;
import com.symenix.api.req.BaseRequest;
import com.symenix.db.LocalAreaTable;
import com.symenix.db.arvhive.DrugSpecsTable;
import com.symenix.db.arvhive.DrugTable;
import com.symenix.entity.archive.Drug;
import com.symenix.entity.archive.DrugSpecs;
import com.symenix.entity.archive.DrugSpecsJson;
import com.symenix.entity.archive.Drugs;
import com.symenix.entity.common.AppVersionJson;
import com.symenix.entity.common.Areas;
import com.symenix.service.AppAutoUpdateInWifiService;
import com.symenix.service.InitServerData;
import com.symenix.ui.activity.start.LoginActivity;
import com.symenix.ui.adapter.base.AppVersionCharacterAdapter;
import com.symenix.util.LogUtil;
import com.symenix.util.ToastUtils;
import com.symenix.util.okhttp.OkHttpInstance;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import okhttp.WrapUrl;

import okhttp3.Call;

/**
 * App入口Activity
 */

public class FirstPageActivity extends Activity implements View.OnClickListener {

    /**
     * Value put into the InitServerData service intent under the INIT_WHAT key when no cached
     * areas are found.
     */
    private static final int INIT_INSULIN = 1;
    private static final String INIT_WHAT = "initData";
    private static final String TAG = "FirstPageActivity";
    /**
     * Delay in milliseconds used by every postDelayed call here, so the next screen opens 1500 ms
     * after a path reaches its decision.
     */
    private int postDelayTime = 1500;
    /**
     * Message what-code for mMHandler; its Boolean is true when the local province list is missing
     * or empty.
     */
    private static final int IS_CACH_AREA = 2;
    private static final String ADDRESS_LEVEL_PROVICE = "1";
    /**
     * Message what-code whose Boolean is true when no insulin-mode drug is cached locally.
     */
    private static final int IS_CACH_INSULIN = 3;
    /**
     * Handled in mMHandler by fetching the full oral drug list when its Boolean is true.
     */
    private static final int IS_CACH_MOUTH_DRUGS = 4;
    /**
     * Request code matched in onRequestPermissionsResult to continue with the version check.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 6;
    /**
     * Drug mode codes passed to DrugTable.drugList; only INSULIN_MODE is queried in this class.
     */
    public static final String MOUTH_DRUG_MODE = "01";
    public static final String INSULIN_MODE = "02";
    /**
     * Navigation step shared by all exit paths; built in initPage and posted with postDelayTime,
     * so initPage must run before anything posts it.
     */
    private Runnable mRunnable;
    private ProgressDialog mLoadDialog;
    /**
     * Update dialog, kept in a field so the onClick cases and the checkbox listener can dismiss
     * it.
     */
    private MessageConfirmDialog mUpdataDialog;

    /**
     * NEW_VERSION_URL is also the intent extra key for the Wi-Fi update service;
     * AUTO_UPDATE_IN_WIFI and NO_TIP_UPDATE_AGAIN are written by the dialog and read by initPage
     * and lastVersion.
     */
    public static final String NEW_VERSION_URL = "newVersionUrl";
    private static final String USE_DRUG_ALARM = "useDrugAlarm";
    public static final String AUTO_UPDATE_IN_WIFI = "autoUpdateInWifi";
    public static final String NO_TIP_UPDATE_AGAIN = "noTipUpdate";
    /**
     * Download URL taken from the server's version response; download() reads it, so it is set
     * before the dialog's update-now button can call download.
     */
    private String mNewVersionUrl;
    /**
     * Path of a package already stored locally, read from "newVersionLocalUri" in initPage and
     * passed to installNewVersion from the dialog.
     */
    private String mNewVersionLocalUri;
    /**
     * Set by showAskDialog; in onClick it decides whether update-now installs the stored file or
     * downloads a new one.
     */
    private boolean mIsLocalVesion;
    private static final String UMENG_LOG_TAG = "MobclickAgent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page);
        // Turns on encryption of Umeng analytics data before any page logic runs.
        MobclickAgent.enableEncrypt(true);
        initPage();
    }

    private void initPage() {
        // Defaults to true, so a fresh install with no stored value sees the user guide first;
        // download() sets it back to true before installing.
        boolean goGuidance = SharedPrefsUtil.getBoolConfig(FirstPageActivity.this, "to_user_guid", true);
        // When run, goes to the guide if the flag is set; otherwise to the main screen when a
        // non-empty token is stored, else to login. The activity finishes in every branch.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (goGuidance) {
                    GoToActivityUtil.toNextActivity(FirstPageActivity.this, UserGuidanceActivity.class);
                    finish();
                } else {
                    String token = SharedPrefsUtil.getStrConfig(FirstPageActivity.this, "token");
                    if (!StringUtils.isEmpty(token) && token != null) {
                        GoToActivityUtil.toNextActivity(FirstPageActivity.this, MainActivity.class);
                    } else {
                        GoToActivityUtil.toNextActivity(FirstPageActivity.this, LoginActivity.class);
                    }
                }
                finish();
            }
        };
        // Cache checks run only with a network; they are asynchronous and do not hold up the
        // update or navigation flow below.
        boolean isNetAvailable = DeviceUtil.isNetworkAvailable(this);
        if (isNetAvailable) {
            // 检查本地缓存的地区和药品数据
            initAreas();
            initInsulinDrugs();
        }
        // A stored local package takes priority over asking the server for a new version.
        mNewVersionLocalUri = SharedPrefsUtil.getStrConfig(this, "newVersionLocalUri", null);
        if (!StringUtils.isEmpty(mNewVersionLocalUri)) {
            boolean noTipUpdate = SharedPrefsUtil.getBoolConfig(this, NO_TIP_UPDATE_AGAIN, false);
            if (noTipUpdate) {
                // 删除本地版本信息,并跳转到（登陆or主页面 ）
                SharedPrefsUtil.saveStrConfig(this, "newVersionLocalUri", null);
                // With no-tip set, the stored path has just been cleared, so the next launch asks
                // the server again instead of offering this package.
                mMHandler.postDelayed(mRunnable, postDelayTime);
            } else {
                // Passes null details and true, so the dialog skips the description and
                // forced-update handling, and update-now installs mNewVersionLocalUri.
                showAskDialog(null, true);
            }
        } else {
            if (isNetAvailable) {
                // Asks for storage access before the version check, because an accepted update
                // writes the package to storage; the answer continues in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                } else {
                    // Storage access is already held, so the server version check starts at once.
                    lastVersion();
                }

            } else {
                // Without network there is no cache check and no version check; only navigation
                // happens, after the delay.
                mMHandler.postDelayed(mRunnable, postDelayTime);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is inspected; a denial or an empty result array shows a
        // toast and navigates without checking the version.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case REQUEST_STORAGE_PERMISSION:
                    // 查询最新apk版本，弹出dialog是否进行版本更新
                    lastVersion();
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_STORAGE_PERMISSION:
                    ToastUtils.show(this, "请求读取SD卡权限失败");
                    mMHandler.postDelayed(mRunnable, postDelayTime);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the server for the latest version and chooses between the dialog, the Wi-Fi update
     * service or plain navigation. A network error, unparsable JSON, missing result, non-zero code
     * or missing data all just post mRunnable.
     */
    private void lastVersion() {
        BaseDataReq.appLastVersion(FirstPageActivity.this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "获取版本失败" + e);
                mMHandler.postDelayed(mRunnable, postDelayTime);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.d(TAG, "获取版本成功" + response);
                AppVersionJson appVersionJson = null;
                try {
                    appVersionJson = JSONUtils.fromJson(response, AppVersionJson.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A parse failure leaves appVersionJson null, which is treated like no update.
                if (appVersionJson == null) {
                    mMHandler.postDelayed(mRunnable, postDelayTime);
                } else {
                    AppVersionJson.ResultBean resultBean = appVersionJson.getResult();
                    if (resultBean != null) {
                        int code = resultBean.getCode();
                        if (code == 0) {
                            AppVersionJson.ResultBean.VersionDetail versionDetail = resultBean.getData();
                            if (versionDetail != null) {
                                // 获取当前app 的版本号
                                int currentVsCode = AppUtil.getVersionCode(FirstPageActivity.this);
                                String vesionNo = versionDetail.getVesion_no();
                                // 获取最新的app的版本号
                                int newVsCode = Integer.parseInt(vesionNo);
                                if (newVsCode > currentVsCode) {
                                    mNewVersionUrl = versionDetail.getDownload_url();
                                    boolean noTipUpdate = SharedPrefsUtil.getBoolConfig(FirstPageActivity
                                            .this, NO_TIP_UPDATE_AGAIN, false);
                                    // Example with installed code 10: server code 12 gives a gap
                                    // of 2, so the dialog still appears and the no-tip flag is
                                    // cleared. Server code 11 gives a gap of 1, so no dialog is
                                    // shown and only the Wi-Fi path may run.
                                    if (noTipUpdate) {
                                        // 当前模式是 【有更新 + 不再提示】
                                        if (newVsCode - currentVsCode >= 2) {
                                            // 【不再提示】+【大于2个版本】=【仍然提示】
                                            showAskDialog(versionDetail, false);
                                            // 版本跨度过大，清除"不再提示"标志
                                            SharedPrefsUtil.saveBoolConfig(FirstPageActivity.this, NO_TIP_UPDATE_AGAIN, false);
                                        } else {
                                            // 【不再提示】+【2个版本内】
                                            boolean autoUpdateInWifi = SharedPrefsUtil.getBoolConfig(FirstPageActivity
                                                    .this, AUTO_UPDATE_IN_WIFI, false);
                                            // The service starts only if Wi-Fi is up right now;
                                            // navigation is posted either way, so any background
                                            // download runs while the next screen opens.
                                            if (autoUpdateInWifi) {
                                                // 【2个版本内 + wifi自动更新】，在wifi下启动后台更新服务
                                                boolean wifiAvailable = DeviceUtil.isWifiAvailable(FirstPageActivity.this);
                                                if (wifiAvailable) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(FirstPageActivity.this, AppAutoUpdateInWifiService
                                                            .class);
                                                    intent.putExtra(NEW_VERSION_URL, mNewVersionUrl);
                                                    startService(intent);
                                                }
                                                mMHandler.postDelayed(mRunnable, postDelayTime);

                                            } else {
                                                // 【2个版本内】+【无wifi自动更新】
                                                mMHandler.postDelayed(mRunnable, postDelayTime);
                                            }
                                        }
                                    } else {
                                        showAskDialog(versionDetail, false);
                                    }
                                } else {
                                    mMHandler.postDelayed(mRunnable, postDelayTime);
                                }
                            } else {
                                mMHandler.postDelayed(mRunnable, postDelayTime);
                            }
                        } else {
                            mMHandler.postDelayed(mRunnable, postDelayTime);
                        }
                    } else {
                        mMHandler.postDelayed(mRunnable, postDelayTime);
                    }
                }
            }
        });
    }

    /**
     * Builds the update dialog from a custom layout and wires its buttons to onClick.
     * versionDetail is null in the local-package case, which skips the description list and the
     * update-type check.
     */
    private void showAskDialog(final AppVersionJson.ResultBean.VersionDetail versionDetail, boolean
            isLocalVersion) {
        // isLocalVersion 是否为已下载到本地的新版本，本地版本直接安装，否则需要下载
        mIsLocalVesion = isLocalVersion;
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_custom_view_update_app, null);
        LinearLayout VersionCharacterLl = (LinearLayout) inflate.findViewById(R.id
                .ll_version_character_container);
        RecyclerView versionCharacterRv = (RecyclerView) inflate.findViewById(R.id.rv_new_version_character);
        CheckBox mNoTipAgainCb = (CheckBox) inflate.findViewById(R.id.cb_no_tip_again);
        TextView nextTimeTv = (TextView) inflate.findViewById(R.id.tv_next_time);
        TextView autoUpdateWifiTv = (TextView) inflate.findViewById(R.id.tv_auto_update_wifi);
        TextView outTv = (TextView) inflate.findViewById(R.id.tv_out);
        TextView updateRightNowTv = (TextView) inflate.findViewById(R.id.tv_update_now);

        // listener
        nextTimeTv.setOnClickListener(this);
        autoUpdateWifiTv.setOnClickListener(this);
        outTv.setOnClickListener(this);
        updateRightNowTv.setOnClickListener(this);
        if (versionDetail != null) {
            // 最新版本的特征描述
            String vesionDesci = versionDetail.getVesion_desci();
            if (vesionDesci == null) {
                // A null description hides the whole feature list container.
                VersionCharacterLl.setVisibility(View.GONE);
            } else {
                // The description becomes a list only when it contains ";", one row per part, so
                // "a;b;c" gives three rows; text without the separator hides the list.
                if (vesionDesci.contains(";")) {
                    String[] characterArray = vesionDesci.split(";");
                    versionCharacterRv.setHasFixedSize(true);
                    versionCharacterRv.setLayoutManager(new LinearLayoutManager(this));
                    AppVersionCharacterAdapter characterAdapter = new AppVersionCharacterAdapter(this, characterArray,
                            R.layout.item_app_version_character);
                    versionCharacterRv.setAdapter(characterAdapter);
                } else {
                    VersionCharacterLl.setVisibility(View.GONE);
                }
            }
            String vesionType = versionDetail.getVesion_type();
            // Type 1 marks a forced update: only update-now and exit stay usable. A non-numeric
            // type string makes parseInt throw NumberFormatException.
            int vesionTypeInt = Integer.parseInt(vesionType);
            if (vesionTypeInt == 1) {
                // 强制更新，不再提示更新  checkbox,以后再说  不再提示更新  wifi 自动更新不显示
                mNoTipAgainCb.setVisibility(View.GONE);
                nextTimeTv.setVisibility(View.GONE);
                autoUpdateWifiTv.setVisibility(View.GONE);
                outTv.setVisibility(View.VISIBLE);
            }
        }
        // Besides the forced case, the Wi-Fi auto-update option is shown only when Wi-Fi is
        // currently off.
        boolean wifiAvailable = DeviceUtil.isWifiAvailable(this);
        // A forced update (next-time hidden) keeps the Wi-Fi option hidden too.
        if (wifiAvailable || nextTimeTv.getVisibility() == View.GONE) {
            autoUpdateWifiTv.setVisibility(View.GONE);
        } else {
            autoUpdateWifiTv.setVisibility(View.VISIBLE);
        }
        // A local package needs no download, so the Wi-Fi option and the feature list are hidden
        // whatever was set above.
        if (isLocalVersion) {
            // 本地已有新版本安装包
            autoUpdateWifiTv.setVisibility(View.GONE);
            VersionCharacterLl.setVisibility(View.GONE);
        }

        // Touching outside does not close it, so the dialog ends only through its buttons or the
        // checkbox.
        mUpdataDialog = new MessageConfirmDialog.Builder(this, false).cancelableOnTouchOutside(false)
                .customView(inflate).build();
        mUpdataDialog.show();
        //  不再提示更新监听
        mNoTipAgainCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking the box reacts: it stores the no-tip flag, closes the dialog and
                // navigates; unchecking has no effect.
                if (isChecked) {
                    SharedPrefsUtil.saveBoolConfig(FirstPageActivity.this, NO_TIP_UPDATE_AGAIN, true);
                    mUpdataDialog.dismiss();
                    mMHandler.postDelayed(mRunnable, postDelayTime);
                }
            }
        });

    }

    /**
     * Downloads the package from mNewVersionUrl behind a progress dialog; success goes on to
     * install, and failure reports a network problem and navigates.
     */
    private void download() {
        boolean external = StorageUtil.isExternalStorageAvailable();
        String cachePath;
        // Uses the external storage root when StorageUtil reports it available, otherwise the app
        // cache path from StorageUtil.
        if (external) {
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            cachePath = StorageUtil.getCachePath(this);
        }
        downLoadProgress();
        // The file name is fixed, so each download overwrites the previous symenix.apk in the
        // chosen directory.
        BaseRequest.downLoadFile(FirstPageActivity.this, mNewVersionUrl, new FileCallBack(cachePath, "symenix" +
                ".apk") {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // progress arrives as a fraction, so 0.42 becomes 42 on the dialog's 0 to 100
                // scale.
                mLoadDialog.setProgress((int) (progress * 100));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mLoadDialog.dismiss();
                LogUtil.d(TAG, "下载失败" + e);
                // Dismisses progress first, then shows the shared network error handling before
                // moving on to the next screen.
                OkHttpInstance.netWorkWrong(FirstPageActivity.this);
                mMHandler.postDelayed(mRunnable, postDelayTime);
            }

            @Override
            public void onResponse(File response, int id) {
                LogUtil.d(TAG, "下载成功" + response);
                mLoadDialog.dismiss();
                // Sets the guide flag again, so the first launch after the upgrade opens the user
                // guide.
                SharedPrefsUtil.saveBoolConfig(FirstPageActivity.this, "to_user_guid", true);
                installNewVersion(response.getAbsolutePath());
            }
        });
    }

    /**
     * Creates a non-cancelable horizontal progress dialog; it must exist before the download
     * callbacks use mLoadDialog.
     */
    private void downLoadProgress() {
        mLoadDialog = new ProgressDialog(this);
        mLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mLoadDialog.setCancelable(false);
        mLoadDialog.show();
    }

    /**
     * Installs only a package whose signers match the running app. A null path or a mismatch
     * deletes the file if there is one, shows a toast and continues to the next screen.
     */
    private void installNewVersion(String target) {
        if (target == null || !hasSameSigner(target)) {
            if (target != null) {
                new File(target).delete();
            }
            ToastUtils.show(this, "安装包校验失败");
            mMHandler.postDelayed(mRunnable, postDelayTime);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Opens the file through a file: URI with the Android package MIME type, so the system
        // installer handles it.
        intent.setDataAndType(Uri.parse("file:" + target), "application/vnd.android.package-archive");
        startActivity(intent);
        // Ends the app's own process right after handing the package to the installer, so no next
        // screen is opened.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Reads the archive's package name and signatures. It returns true only when the name equals
     * this app's and the set of signatures equals the installed app's set. Both sides are compared
     * as HashSets, so order and duplicates do not matter. A null archive, a missing or empty
     * signature array, or a failed lookup gives false.
     */
    private boolean hasSameSigner(String apkPath) {
        PackageManager pm = getPackageManager();
        // GET_SIGNATURES makes the signatures array available on the returned PackageInfo.
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fetches the full oral drug list and saves each drug on a long-pool thread; errors, parse
     * failures and empty lists only log. It runs when mMHandler gets IS_CACH_MOUTH_DRUGS with
     * true.
     */
    private void drugsList() {
        BaseDataReq.drugs(FirstPageActivity.this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "口服药失败" + e);
            }

            @Override
            public void onResponse(final String response, int id) {
                LogUtil.d(TAG, "口服药成功" + response);
                Drugs drugs = null;
                try {
                    drugs = JSONUtils.fromJson(response, Drugs.class);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (drugs != null) {
                    Drugs.ResultBean result = drugs.getResult();
                    if (result != null) {
                        final List<Drug> data = result.getData();
                        if (data != null && data.size() > 0) {
                            ThreadPoolManager.getLongPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    DrugTable drugTable = new DrugTable(FirstPageActivity.this);
                                    if (data != null && data.size() > 0) {
                                        for (Drug drug : data) {
                                            drugTable.save(drug);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks on a pool thread whether any insulin-mode drug is cached. The one-element array lets
     * the anonymous Runnable write the flag, since captured locals must be effectively final. The
     * flag goes back to mMHandler as IS_CACH_INSULIN.
     */
    private void initInsulinDrugs() {
        // 判断是否有缓存
        final boolean[] noCachInsulinDrugs = new boolean[1];
        ThreadPoolManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // 判断是否有本地缓存
                DrugTable drugTable = new DrugTable(FirstPageActivity.this);
                List<Drug> drugsCach = drugTable.drugList(INSULIN_MODE);
                // A null list and an empty list both count as no cache.
                if (drugsCach == null) {
                    noCachInsulinDrugs[0] = true;
                }
                if (drugsCach != null && drugsCach.size() == 0) {
                    noCachInsulinDrugs[0] = true;
                }
                HandlerUtil.sendBoolean(mMHandler, IS_CACH_INSULIN, noCachInsulinDrugs[0]);
            }
        });
    }

    /**
     * Full first-time insulin download, sent directly through OkHttpUtils with headers for device
     * type, installed version code and device id.
     */
    private void insulinDrugsList() {
        // 直接以http 的方式请求
        String url = WrapUrl.wrap("/archive/getDrugs");
        String idenfity = DeviceUtil.getDeviceUniqueId(this);
        int currentVsCode = AppUtil.getVersionCode(this);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("deviceType", "0")
                .addHeader("version", String.valueOf(currentVsCode))
                .addHeader("deviceIdentity", idenfity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d(TAG, "胰岛素失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d(TAG, "胰岛素成==" + response);
                        Drugs drugs = null;
                        try {
                            drugs = JSONUtils.fromJson(response, Drugs.class);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (drugs != null) {
                            Drugs.ResultBean result = drugs.getResult();
                            if (result != null) {
                                final List<Drug> data = result.getData();
                                if (data != null && data.size() > 0) {
                                    // Both drug and spec timestamps are set to now before the pool
                                    // thread writes the rows, so later incremental updates ask
                                    // only for changes after this moment.
                                    long System_currentTimeMillis = System.currentTimeMillis();
                                    Date date = new Date(System_currentTimeMillis);
                                    String localUpdateTime = DateUtils.YMDHMS_SDF.format(date);
                                    SharedPrefsUtil.saveStrConfig(FirstPageActivity.this, "lastUpdateTime_drug",
                                            localUpdateTime);
                                    SharedPrefsUtil.saveStrConfig(FirstPageActivity.this, "lastUpdateTime_speci",
                                            localUpdateTime);
                                    ThreadPoolManager.getLongPool().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            DrugTable drugTable = new DrugTable(FirstPageActivity.this);
                                            for (int i = 0; i < data.size(); i++) {
                                                Drug drug = data.get(i);
                                                drugTable.save(drug);
                                                // Each drug's nested specs are saved too, so one
                                                // full download fills both tables.
                                                List<DrugSpecs> drugSpecs = drug.getDrugSpecs();
                                                if (drugSpecs != null && drugSpecs.size() > 0) {
                                                    DrugSpecsTable drugSpecsTable = new DrugSpecsTable
                                                            (FirstPageActivity.this);
                                                    for (DrugSpecs drugSpec : drugSpecs) {
                                                        drugSpecsTable.save(drugSpec);
                                                    }

                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Follows the same pattern as initInsulinDrugs for level "1" provinces: a null or empty list
     * means no cached areas, reported to mMHandler as IS_CACH_AREA.
     */
    private void initAreas() {
        // 判断是否有缓存
        final boolean[] noCachArea = new boolean[1];
        ThreadPoolManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // 判断是否有本地缓存
                LocalAreaTable areaTable = new LocalAreaTable(FirstPageActivity.this);

                List<AddressPicker.Province> provinceList = areaTable.queryProvince(ADDRESS_LEVEL_PROVICE);
                if (provinceList == null) {
                    noCachArea[0] = true;
                }
                if (provinceList != null && provinceList.size() == 0) {
                    noCachArea[0] = true;
                }
                LogUtil.d(TAG, "是否有本地缓存地区" + noCachArea[0]);
                HandlerUtil.sendBoolean(mMHandler, IS_CACH_AREA, noCachArea[0]);
            }
        });
    }

    /**
     * A Handler built with no looper argument uses the looper of the thread creating the activity,
     * so every case runs there. Each case reads msg.obj as a Boolean.
     */
    Handler mMHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IS_CACH_INSULIN:
                    // 判断是否有本地缓存的药品
                    final boolean noCachInsulin = (boolean) msg.obj;
                    if (noCachInsulin) {
                        // 第一次初始化胰岛素用，从服务器获取全部数据
                        insulinDrugsList();
                    } else {
                        // 如果有缓存，更新最新的药品
                        String lastUpdateTime = SharedPrefsUtil.getStrConfig(FirstPageActivity.this,
                                "lastUpdateTime_drug");
                        // Incremental drug update since the stored drug timestamp. Status "1"
                        // saves the drug, "0" deletes the drug and its specs by drug id, and a
                        // null or other status is skipped.
                        BaseDataReq.updateDrug(FirstPageActivity.this, lastUpdateTime, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtil.d(TAG, "获取新药品失败" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtil.d(TAG, "获取新药品成功" + response);
                                LogUtil.d(TAG, "胰岛素成==" + response);
                                Drugs drugs = null;
                                try {
                                    drugs = JSONUtils.fromJson(response, Drugs.class);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (drugs != null) {
                                    Drugs.ResultBean result = drugs.getResult();
                                    if (result != null) {
                                        final List<Drug> data = result.getData();
                                        if (data != null && data.size() > 0) {
                                            // The drug timestamp moves forward only when the
                                            // response holds at least one drug.
                                            long System_currentTimeMillis = System.currentTimeMillis();
                                            Date date = new Date(System_currentTimeMillis);
                                            String localUpdateTime = DateUtils.YMDHMS_SDF.format(date);
                                            SharedPrefsUtil.saveStrConfig(FirstPageActivity.this,
                                                    "lastUpdateTime_drug", localUpdateTime);

                                            ThreadPoolManager.getLongPool().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DrugTable drugTable = new DrugTable(FirstPageActivity.this);
                                                    for (int i = 0; i < data.size(); i++) {
                                                        Drug drug = data.get(i);
                                                        String status = drug.getStatus();
                                                        if (status != null) {
                                                            if (status.equals("1")) {
                                                                drugTable.save(drug);
                                                            }
                                                            if (status.equals("0")) {
                                                                // status=0 ，删除药品表，删除药品搭配表（通过药品id）
                                                                String drugId = drug.getId();
                                                                drugTable.deleDrug(drugId);
                                                                DrugSpecsTable drugSpecsTable = new DrugSpecsTable
                                                                        (FirstPageActivity.this);
                                                                drugSpecsTable.deleSpeci(drugId);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    }
                    // 更新新的药品搭配
                    String lastUpdateTime = SharedPrefsUtil.getStrConfig(FirstPageActivity.this,
                            "lastUpdateTime_speci");
                    // The spec update runs in both branches above. On a first run the spec
                    // timestamp may not be stored yet, because insulinDrugsList writes it only
                    // when its own response arrives.
                    BaseDataReq.updateDrugSpecia(FirstPageActivity.this, lastUpdateTime, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d(TAG, "获取新规格失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d(TAG, "获取新规格成功" + response);
                            DrugSpecsJson drugSpecsJson = null;
                            try {
                                drugSpecsJson = JSONUtils.fromJson(response, DrugSpecsJson.class);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (drugSpecsJson != null) {
                                DrugSpecsJson.ResultBean result = drugSpecsJson.getResult();
                                if (result != null) {
                                    int code = result.getCode();
                                    // Only result code 0 is applied, and the spec timestamp moves
                                    // forward only when at least one spec came back.
                                    if (code == 0) {
                                        final List<DrugSpecs> drugSpecses = result.getData();
                                        if (drugSpecses != null && drugSpecses.size() > 0) {
                                            // 更新缓存规格数据的时间戳
                                            long System_currentTimeMillis = System.currentTimeMillis();
                                            Date date = new Date(System_currentTimeMillis);
                                            String localUpdateTime = DateUtils.YMDHMS_SDF.format(date);
                                            SharedPrefsUtil.saveStrConfig(FirstPageActivity.this,
                                                    "lastUpdateTime_speci", localUpdateTime);
                                            // 对于新规格，状态为1则保存，状态为0则按药品id删除药品搭配表
                                            ThreadPoolUtils.getInstance().addTask(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DrugSpecsTable drugSpecsTable = new DrugSpecsTable
                                                            (FirstPageActivity.this);
                                                    for (DrugSpecs drugSpecse : drugSpecses) {
                                                        String status = drugSpecse.getStatus();
                                                        if (status != null) {
                                                            if (status.equals("1")) {
                                                                drugSpecsTable.save(drugSpecse);
                                                            }
                                                            if (status.equals("0")) {
                                                                String drugId = drugSpecse.getDrugId();
                                                                drugSpecsTable.deleSpeci(drugId);
                                                            }
                                                        }
                                                    }
                                                }
                                            });

                                        }
                                    }
                                }
                            }
                        }
                    });


                    break;
                case IS_CACH_AREA:
                    boolean noCachArea = (boolean) msg.obj;
                    // With no cached areas the InitServerData service handles the full load;
                    // otherwise only changes since "lastUpdateTime_area" are requested.
                    if (noCachArea) {
                        // 从服务器获取全部地址数据
                        Intent intent = new Intent();
                        intent.putExtra(INIT_WHAT, INIT_INSULIN);
                        intent.setClass(getApplicationContext(), InitServerData.class);
                        startService(intent);
                    } else {
                        // 检测地址数据更新
                        lastUpdateTime = SharedPrefsUtil.getStrConfig(FirstPageActivity.this,
                                "lastUpdateTime_area");
                        BaseDataReq.updateArea(FirstPageActivity.this, lastUpdateTime, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtil.d(TAG, "查询新地区失败" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtil.d(TAG, "查询新地区成功" + response);
                                Areas areas = null;
                                try {
                                    areas = JSONUtils.fromJson(response, Areas.class);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (areas != null) {
                                    Areas.ResultBean result = areas.getResult();
                                    if (result != null) {
                                        final List<Area> data = result.getData();
                                        if (data != null && data.size() > 0) {
                                            // 更新缓存地址数据的时间戳
                                            long System_currentTimeMillis = System.currentTimeMillis();
                                            Date date = new Date(System_currentTimeMillis);
                                            String localUpdateTime = DateUtils.YMDHMS_SDF.format(date);
                                            SharedPrefsUtil.saveStrConfig(FirstPageActivity.this,
                                                    "lastUpdateTime_area", localUpdateTime);
                                            // 从网络获取了最新的地址数据
                                            ThreadPoolManager.getLongPool().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LocalAreaTable areaTable = new LocalAreaTable(FirstPageActivity
                                                            .this);
                                                    for (Area area : data) {
                                                        String status = area.getStatus();
                                                        if (status != null) {
                                                            // Status "1" saves the area, "0" deletes it by id,
                                                            // and other values are skipped.
                                                            if (status.equals("1")) {
                                                                // 增加
                                                                areaTable.save(area);
                                                            }
                                                            if (status.equals("0")) {
                                                                String areaId = area.getId();
                                                                areaTable.deleAreaById(areaId);
                                                            }

                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    }
                    break;
                case IS_CACH_MOUTH_DRUGS:
                    boolean noCachMouthDrugs = (boolean) msg.obj;
                    if (noCachMouthDrugs) {
                        // 第一次初始化口服药用，从服务器获取全部数据
                        drugsList();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog references when the activity is destroyed.
        mUpdataDialog = null;
        mLoadDialog = null;
    }

    @Override
    public void onClick(View v) {
        // Handles the update dialog's four buttons; each case other than exit and update-now ends
        // by posting mRunnable.
        switch (v.getId()) {
            case R.id.tv_next_time:
                // 以后再说
                mUpdataDialog.dismiss();
                mMHandler.postDelayed(mRunnable, postDelayTime);
                break;
            case R.id.tv_auto_update_wifi:
                // wifi 自动更新
                SharedPrefsUtil.saveBoolConfig(this, AUTO_UPDATE_IN_WIFI, true);
                SharedPrefsUtil.saveBoolConfig(this, NO_TIP_UPDATE_AGAIN, true);
                mUpdataDialog.dismiss();
                mMHandler.postDelayed(mRunnable, postDelayTime);
                break;
            case R.id.tv_out:
                // 退出
                finish();
                break;
            case R.id.tv_update_now:
                // 立即更新
                mUpdataDialog.dismiss();
                // 判断是否已有本地新版本
                if (mIsLocalVesion) {
                    // Clears the stored path before installing, so the next launch checks the
                    // server instead of offering this file again.
                    SharedPrefsUtil.saveStrConfig(this, "newVersionLocalUri", null);
                    installNewVersion(mNewVersionLocalUri);
                } else {
                    download();
                }
                break;
            default:
                break;

        }
    }
}
