/*
 * Resolves cache folders as absolute paths that end with a separator. The external app cache is
 * preferred, and the internal cache is used when external storage is unavailable or returns no
 * folder. The image cache is an img subfolder of whichever root is chosen, and it is created when
 * first needed.
 */
package com.bribevel.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtil {
    private static final String IMAGE_CACHE = "img" + File.separator;

    /**
     * 获取本地图片缓存的文件夹路径
     */
    public static String getImageCachePath(Context context) {
        // getCachePath already ends with a separator, so plain concatenation gives root/img/.
        File dir = new File(getCachePath(context) + IMAGE_CACHE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 获取本地的缓存路径，优先外部存储的缓存路径，否则使用内部缓存路径
     */
    public static String getCachePath(Context context) {
        // 获取当前应用在SD卡上的默认缓存路径
        if (isExternalStorageAvailable()) {
            File cacheFile = context.getExternalCacheDir();
            // getExternalCacheDir can return null even when the state check passes, so the
            // internal cache is used as the fallback.
            if (cacheFile != null) {
                return cacheFile.getAbsolutePath() + File.separator;
            }
        }
        return context.getCacheDir().getAbsolutePath() + File.separator;
    }

    /**
     * 判断SD卡的是否可用
     */
    public static boolean isExternalStorageAvailable() {
        // True when external storage is mounted, or when it is built in and not removable.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) || !Environment.isExternalStorageRemovable();
    }

}
