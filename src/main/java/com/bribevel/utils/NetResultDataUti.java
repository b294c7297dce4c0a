/*
 * Holds shared constants only: integer status codes for fetch, commit, close and verification-code
 * results, user-facing message strings, and string codes for a doctor certification state.
 * Interface fields are implicitly public static final, so any class can read them through the
 * interface name or by implementing it.
 */
package com.bribevel.utils;

public  interface  NetResultDataUti {
	
	/**
	 * 获取数据的成功失败标记
	 */
	  public static final int  GET_DATA_FAILED=1;
	  /**
	   * Together with the line above, the int status codes declared before TWO_FIVE each use a
	   * different value from 0 through 33, so a switch or equality test can tell any two of them
	   * apart.
	   */
	  public static final int  GET_DATA_SUCESS=0;
	  public static final int  GET_MESSAGE_INARTHRTDRNTITY=4;
	  public static final int  COMMIT_DATA_SUCESS=2;
	  public static final int  COMMIT_DATA_FAILED=3;
	  public static final int  COMMIT_DATA_EMPTY=8;
	  public static final int  COMMIT_DATA_ERROR=7;
	  public static final int  GET_CODE_FAILD=5;
	  public static final int  GET_CODE_SUCESS=6;
	  public static final int  GET_CODE_EMPTY=11;
	  public static final int  GET_CODE_ERROR=12;
	  public static final int  GET_CODE_NULL=32;//当获取医生列表的时候，又没有获取到数据的时候
	  public static final int  GET_DATA_ERROR=9;
	  public static final int  GET_DATA_EMPTY=10;
	  public static final int  GET_MESSAGE_NOLOGIN=13;
	  public static final int  COMMIT_DATA_TUWEN_SUCESS=19;
	  public static final int  COMMIT_DATA_PRIVATEDOCTOR_SUCESS=20;
	  public static final int  COMMIT_DATA_PHONE_SUCESS=33;//电话咨询医生成功
	  public static final int  GET_DATA_Login_Long=23;//获取用户登录操作
	  public static final int  GET_HASCODE_MESSAGE_EMPTY=21;
	  public static final int  GET_DATA_NULL=22;//获取数据为空
	  
	  public static final String  GET_MESSAGE_EMPTY="数据库异常";
	  
	 
	  public static final int  UN_AUTHORIZED=18;//未授权
	  
	
	  public static final int  COMMIT_CLOSE_SUCESS=14;
	  public static final int  COMMIT_CLOSE_FAILED=15;
	  public static final int  COMMIT_CLOSE_EMPTY=16;
	  public static final int  COMMIT_CLOSE_ERROR=17;
	  
	  public static final String  COMMIT_CLOSE_MESSAGE_EMPTY="服务器繁忙，请稍后再试";
	  
		public static final String  NET_ERROR ="网络不给力,请检查网络设置" ;
	  
		public static final String  LOGIN_GFRAG="loginFrag";
	  
		public static final int	GET_SUCCESS=24;//加载医生 拍照成功 药物加载成功
		public static final int 	GET_FAILED =25;//加载医生 拍照失败 药物加载失败
		public static final int	GET_EMPTY=26;	//服务器数据为空
		public static final int	GET_ERROR=27;//服务器出错
		public static final int	COMMIT_DATA_NULL=28;//提交数据为空
		public static final int	GET_NULL=29;//获取数据为空
		
		public static final int	SHOW_TWO_FIVE=30;//网络请求
		
		public static final int	SHOW_FOUR=31;//网络请求
		
		//私人医生的认证状态 0：没认证，1，认证中，2，认证成功，3，认证失败
		  public static final String DoctorCertyStatusNotCertified="0";
		  
		  /**
		   * The certification states are String digits rather than ints, so code checking a status
		   * needs equals; == would compare references.
		   */
		  public static final String DoctorCertyStatusUnderReview="1";
		  
		  public static final String DoctorCertyStatusSuccessful="2";
		  
		  public static final String DoctorCertyStatusFailure="3";
		  
		  /**
		   * These three values lie outside the 0–33 status range, so they cannot collide with the
		   * status codes above.
		   */
		  public static final int TWO_FIVE=2005;
		  
		  public static final int FOUR=-4;
		  
		  public static final int TWELVE=-12;
	  
	 
}
