/*
 * Holds the key names for the logged-in and first-load flags.
 */
package com.symenix.constant;

public class SPConstant
{
	/**
	 * 用户是否已经登陆过
	 */
	public static String IS_LOGIN = "isLogin";
	
	/**
	 * 是否第一次加载
	 */
	public static String FIRST_JOIN = "firstJoin";
	
}
