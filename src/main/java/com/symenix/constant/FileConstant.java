/*
 * Derives cache paths once, at class load, from external storage; IMAGE_DIR alone is relative, not
 * prefixed with SDCARD_DIR.
 */
package com.symenix.constant;

import android.os.Environment;

/**
 * 缓存及文件相关的常亮信息
 *
 */
public class FileConstant
{
	public static String SDCARD_DIR = Environment
            .getExternalStorageDirectory().getAbsolutePath();

	public static String ROOT_DIR = SDCARD_DIR + "/enjoysport";
	
	public static String CACHE_DIR = ROOT_DIR + "/cache";
	
	public static String IMAGE_DIR = "/enjoysport/cache/img";
	
	public static String CACHE_PHOTE = CACHE_DIR + "/photo/";
	
}
