/*
 * Downloads a new app package in the background when the service is started with a "newVersionUrl"
 * extra, then records the result in shared preferences. onStartCommand reads the extra and passes
 * it to download, which picks a target folder and hands a file callback to
 * BaseRequest.downLoadFile. On success the callback sets two boolean flags to false, saves the
 * file's absolute path under NEW_VERSION_LOCAL_URI and stops the service. On error it only logs,
 * so the service stays alive.
 */
package com.symenix.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bribevel.utils.SharedPrefsUtil;
import com.bribevel.utils.StorageUtil;
import com.symenix.api.req.BaseRequest;
import com.symenix.util.LogUtil;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 有新版本时，如果不提醒用户，则在wifi环境下后台自动更新
 */

public class AppAutoUpdateInWifiService extends Service {
    private static final String TAG = "AppAutoUpdateInWifiService";

    /**
     * 保存apk本地字段名
     */
    public static final String NEW_VERSION_LOCAL_URI = "newVersionLocalUri";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //获取新版本更新url
        String newVersionUrl = intent != null ? intent.getStringExtra("newVersionUrl") : null;
        if (newVersionUrl != null) {
            //下载更新
            download(newVersionUrl);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 下载apk
     *
     * @param newVersionUrl
     */
    private void download(String newVersionUrl) {
        String path;
        // The external storage root is used when StorageUtil reports it available; otherwise the
        // file goes to the app cache path.
        if (StorageUtil.isExternalStorageAvailable()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            path = StorageUtil.getCachePath(this);
        }
        // The file name is fixed as "symenix.apk", so every download targets the same name in the
        // chosen folder.
        BaseRequest.downLoadFile(this, newVersionUrl, new FileCallBack(path, "symenix.apk") {
            @Override
            public void inProgress(float progress, long total, int id) {
                // Progress is passed on to the superclass only; nothing here reports it.
                super.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.d(TAG, "后台服务新版本下载失败" + e);
            }

            @Override
            public void onResponse(File response, int id) {
                LogUtil.d(TAG, "下载成功" + response);
                //下载后存储下载完成配置是否进行强制更新
                SharedPrefsUtil.saveBoolConfig(AppAutoUpdateInWifiService.this, "autoUpdateInWifi", false);
                //下载后存储下载完成配置是否进行弹窗提醒
                SharedPrefsUtil.saveBoolConfig(AppAutoUpdateInWifiService.this, "noTipUpdate", false);
                //下载完保存本地文件路径
                SharedPrefsUtil.saveStrConfig(AppAutoUpdateInWifiService.this, NEW_VERSION_LOCAL_URI, response.getAbsolutePath());
                // Only the success path stops the service.
                stopSelf();
            }

        });

    }
}
