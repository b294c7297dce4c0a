/*
 * Defines status codes and message texts as interface constants, each implicitly public static
 * final and copied as a compile-time constant into any class that reads it, so changing a value
 * means rebuilding those classes. Every int code here is distinct, so a switch over them never has
 * two equal case labels.
 */
package com.symenix.chat.util;

public interface NetResultData {
	//返回信息
	static final String NET_ERROR ="网络错误";
	
	static final String GET_MESSAGE_EMPTY ="数据库异常";
	
	static final String COMMIT_CLOSE_MESSAGE_EMPTY ="服务器繁忙，请稍后再试";
	
	//自定义
	static final int GET_DATA_SUCESS =0;
	
	static final int GET_DATA_FAILED =1;
	
	static final int GET_MESSAGE_INARTHRTDRNTITY =4;
	
	static final int COMMIT_DATA_SUCESS =2;
	
	static final int COMMIT_DATA_FAILED =3;
	// --------------登录--------------
	//从数据库返回数据为空
	static final int GET_DATA_NULL =22;
	
	static final int GET_DATA_EMPTY =10;
	
	static final int GET_DATA_ERROR =9;
	
	static final int GET_DATA_Login_Long =23;
	
	static final int GET_CODE_EMPTY =11;
	
	static final int GET_CODE_ERROR =12;
	
	static final int GET_MESSAGE_NOLOGIN =13;
	
	static final int GET_CODE_FAILD =5;
	
	static final int GET_CODE_SUCESS =6;
	
	static final int COMMIT_DATA_ERROR =7;
	
	static final int COMMIT_DATA_EMPTY =8;
	
	static final int COMMIT_CLOSE_SUCESS =14;
	
	static final int COMMIT_CLOSE_FAILED =15;
	
	static final int COMMIT_CLOSE_EMPTY =16;
	
	static final int COMMIT_CLOSE_ERROR =17;
	
	static final int UN_AUTHORIZED =18;
	
	static final int COMMIT_DATA_TUWEN_SUCESS =19;
	
	static final int COMMIT_DATA_PRIVATEDOCTOR_SUCESS =20;
	
	static final int GET_HASCODE_MESSAGE_EMPTY =21;
	//医生资料
	static final String DoctorCertyStatusNotCertified ="0";
	
	/**
	 * Certification states are the Strings "0" to "3", not ints, so they must be compared with
	 * equals and never against the int codes in this interface.
	 */
	static final String DoctorCertyStatusUnderReview ="1";
	
	static final String DoctorCertyStatusSuccessful ="2";
	
	static final String DoctorCertyStatusFailure ="3";
	
	static final int COMMIT_DATA_NULL =28;
	
	static final int GET_FAILED =25;
	
	static final int GET_SUCCESS =24;
	
	static final int GET_EMPTY =26;
	
	static final int GET_ERROR =27;
	
	// 错误码
	static final int TWO_FIVE =2005;
	
	/**
	 * FOUR holds the same value as AppConstant.TOKEN_USED_IN_OTHER_DEVICE, and TWO_FIVE above the
	 * same as AppConstant.TOKEN_UNFUNCTION.
	 */
	static final int FOUR =-4;
	
	// 错误码提示
	static final int SHOW_TWO_FIVE =30;
	
	static final int SHOW_FOUR =31;
}
