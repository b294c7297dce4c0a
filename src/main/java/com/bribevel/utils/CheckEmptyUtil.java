/*
 * Validates form input and shows a toast for each failure. The overloads taking a Context wrap the
 * plain checks: they return false after calling ToastUtils.showSure, and true otherwise.
 */
package com.bribevel.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.symenix.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckEmptyUtil {

	public static boolean checkEmpty(EditText edit,Context context,String warn){
		boolean flag=true;
		// The text is trimmed first, so a field holding only spaces counts as empty and shows warn
		// followed by the "cannot be empty" suffix.
		if(strIsEmpty(edit2Str(edit))){
			ToastUtils.showSure(context, warn+"不能为空");
			flag=false;
		}
		return flag;
	}
	public static boolean checkEmpty(TextView text,Context context,String warn){
		boolean flag=true;
		if(strIsEmpty(text.getText().toString().trim())){
			ToastUtils.showSure(context, warn+"不能为空");
			flag=false;
		}
		return flag;
	}
	public static String edit2Str(EditText edit){
		return edit.getText().toString().trim();
	}
	/*
	 * 返回true:是空
	 */
	public static  boolean strIsEmpty(String str){
		boolean flag=false;
		if(str == null){
			flag=true;
		}else if("".equals(str)){
			flag=true;
		}else if(str.length()<=0){
			flag=true;
		}
		return flag;
	}
	/**
	 * Returns true when the number does not match, so true means invalid; e.g. "8613912345678"
	 * matches the optional 86 prefix, then 139, then eight digits, so the result is false.
	 */
	public static boolean checkPhone(String phoneStr) {
		 boolean flag=false;
		 String reg="^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";
		 Pattern p = Pattern.compile(reg); 
	     Matcher m = p.matcher(phoneStr); 
	     if(!m.matches()){
	    	 flag=true;
	     }
	     return flag;
	}
	public static boolean checkPhone(String phone, Context context) {
		boolean flag=true;
		// Only the exact empty string gets the empty message; a blank or malformed value goes on
		// to the format check.
		if("".equals(phone)){
			ToastUtils.showSure(context, "手机号不能为空");
			flag=false;
			return flag;
		}
        if(checkPhone(phone)){
			ToastUtils.showSure(context, "手机号格式不正确");
            flag=false;
        }
        return flag;
	}
	
	public static  boolean checkEmail(String email) {
		boolean flag = false;
		try {
			String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
	public static boolean checkEmail(String email, Context context) {
		boolean flag=true;
		if("".equals(email)){
			ToastUtils.showSure(context, "邮箱不能为空");
			flag=false;
			return flag;
		}
        if(!checkEmail(email)){
			ToastUtils.showSure(context, "邮箱格式不正确");
            flag=false;
        }
        return flag;
	}
	/**
	 * 密码格式: 6~20位字母/数字
	 */
	public static boolean checkPswdFormater(String pswd) {
		// Accepts six to twenty ASCII letters or digits; "abc12" has five and fails.
		return pswd != null && pswd.matches("^[A-Za-z0-9]{6,20}$");
	}
}
