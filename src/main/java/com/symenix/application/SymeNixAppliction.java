/*
 * Sets up process-wide services when the app starts. It publishes itself through a static
 * instance, builds the shared OkHttp client and initialises the Universal Image Loader singleton.
 * It then reads face data on a pooled background thread. The static instance has to be assigned
 * first, because the image cache path and the background task both read it.
 */
package com.symenix.application;

import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bribevel.utils.StorageUtil;
import com.bribevel.utils.threadPool.ThreadPoolUtils;
import com.symenix.R;
import com.symenix.api.OkHttpClientUtil;
import com.symenix.util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import imkfsdk.utils.FaceConversionUtil;

import java.io.File;

import okhttp3.OkHttpClient;

public class SymeNixAppliction extends MultiDexApplication {

    private static final String TAG = "SymeNixAppliction";
    public static SymeNixAppliction mTangHaoLAppliction;
    public static boolean isKFSDK = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, because configImageLoader passes this field to
        // StorageUtil and the background task reaches the application through getInstanc().
        mTangHaoLAppliction = this;
        initOkHttpClient();
        configImageLoader();
        // Queued on a shared pool so that reading the face data does not hold up onCreate on the
        // main thread.
        ThreadPoolUtils.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                FaceConversionUtil.getInstace().getFileText(SymeNixAppliction.getInstanc());
            }
        });
    }


    /**
     * 初始化okHttp
     */
    private void initOkHttpClient() {
        OkHttpClient okHttpClient = OkHttpClientUtil.getOkHttpClient(this);
        // Installs the client built for this context as the one OkHttpUtils uses for every later
        // request.
        OkHttpUtils.initClient(okHttpClient);
        Log.d(TAG, "okHttp初始化了===" + okHttpClient);
    }

    /**
     * Builds default display options and initialises the ImageLoader singleton; this has to run
     * before any display call. The options skip memory and disk caching and show the same
     * placeholder while loading, for an empty URI and on failure. They downsample by powers of two
     * and decode to RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
     */
    private void configImageLoader() {
        //构建配置DisplayImageOptions
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false) //不使用内存缓存
                .cacheOnDisk(false)  // 不使用硬盘缓存

                .showImageOnLoading(R.mipmap.mrtxx)     //记载中显示的图片
                .showImageForEmptyUri(R.mipmap.mrtxx)  //图片uri为空时显示的图片
                .showImageOnFail(R.mipmap.mrtxx)     //加载失败时显示的图片


                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)  //缩放类型

                .bitmapConfig(Bitmap.Config.RGB_565)     //色彩设置
                .build();

        //获取缓存路径
        String cacheDir = StorageUtil.getImageCachePath(mTangHaoLAppliction);
        // Uses three loader threads at priority 3, which is below Java's normal priority of 5.
        // Because the default options turn disk caching off, this unlimited cache is written only
        // by requests whose own options turn it on.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .threadPoolSize(3)
                .diskCache(new UnlimitedDiskCache(new File(cacheDir)))
                .threadPriority(3);

        // Verbose loader logging is enabled only while LogUtil.ISDEBUG is true.
        if (LogUtil.ISDEBUG) {
            builder.writeDebugLogs();
        }

        //创建配置ImageLoader(所有的选项都是可选的,只使用那些你想要改变)
        ImageLoaderConfiguration configuration = builder.build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Returns the instance stored in onCreate; it is null until onCreate has run.
     */
    public static SymeNixAppliction getInstanc() {
        return mTangHaoLAppliction;
    }


}
