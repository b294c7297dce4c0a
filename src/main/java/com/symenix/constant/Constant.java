/*
 * Builds request URLs by joining one fixed prefix with a path looked up by key in a mutable static
 * map.
 */
package com.symenix.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * httpRequets请求的接口以及相关配置
 * 
 */
public class Constant
{
	public static final String HTTP_REQUEST_PREFIX = "http://203.0.113.10:8091/mobile/index/";

	// 相册类型
	public static final String TYPE_ALBUM = "albumType";

	public static final int TYPE_ALBUM_LASTEST = 200;

	public static final int TYPE_ALBUM_OTHER = 100;

	public static final String TYPE_FOLDERPATH = "folderPath";

	/**
	 * 根据请求key，获取URL
	 */
	public static String getUrl(String keyName)
	{
		// A missing key makes the map return null, giving the prefix plus "null"; "WXPayInfo"
		// gives the bare prefix.
		return HTTP_REQUEST_PREFIX + urlMap.get(keyName);
	}

	public static Map<String, String> urlMap = new HashMap<String, String>()
	{
		private static final long serialVersionUID = 1L;

		{
			put("login", "loginVerify");
			put("WXPayInfo", "");
		}
	};
}
