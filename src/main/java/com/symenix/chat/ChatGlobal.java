/*
 * Creates one shared chat client for the process on first use and connects it. In appMode 1 the
 * client logs in with the doctor credentials stored in shared preferences, and in appMode 0 with
 * the member credentials. Every later call returns that same client, whatever context or mode it
 * passes.
 */
package com.symenix.chat;

import android.content.Context;

import com.bribevel.utils.DeviceUtil;
import com.bribevel.utils.SharedPrefsUtil;
import com.symenix.chat.mqtt.ChatClient;

import java.text.SimpleDateFormat;

public class ChatGlobal {
    // shared 的键值
    static String USER_NAME_LOGIN_KEY = "userName_login";
    static String USER_PW_KEY = "userPassword";
    /**
     * Preference keys under which the doctor's id, password and display name are stored; init
     * reads them in doctor mode.
     */
    static String PARAM_DOCTOR_ID_CHAT = "doctor_id";
    static String PARAM_DOCTOR_PWD_CHAT = "doctor_pwd";
    static String PARAM_DOCTOR_NAME_CHAT = "doctor_name";
    static String USER_ID = "userId";
    /**
     * Holds the single client; it stays null until init first runs.
     */
    public static  ChatClient chatClient;
    /**
     * Shared timestamp pattern with a 24-hour clock and seconds; MM is the month and mm the
     * minutes.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Both branches join the stored login name and password with the device's unique id and a
     * per-account topic. For example, an id of 42 gives "doctor/42" in doctor mode and "member/42"
     * in member mode.
     */
    public static ChatClient init(Context context,int appMode) {
        if (null == chatClient) {
            //使用医生账号连接
            if(appMode==1) {
                String doctorId = SharedPrefsUtil.getStrConfig(context, PARAM_DOCTOR_ID_CHAT);
                String doctorName = SharedPrefsUtil.getStrConfig(context, PARAM_DOCTOR_NAME_CHAT);
                String doctorPwd = SharedPrefsUtil.getStrConfig(context, PARAM_DOCTOR_PWD_CHAT);
                String doctorTopic = "doctor/" + doctorId;
                String deviceUniqueId = DeviceUtil.getDeviceUniqueId(context);

                chatClient = new ChatClient(context, doctorName, doctorPwd, deviceUniqueId, doctorTopic);
            //使用用户账号连接
            }else if(appMode==0){
                String username = SharedPrefsUtil.getStrConfig(context, USER_NAME_LOGIN_KEY);
                // The member password is stored as its MD5 digest and, like the doctor password,
                // passed as stored.
                String pwd = SharedPrefsUtil.getStrConfig(context, USER_PW_KEY);
                String userId = SharedPrefsUtil.getStrConfig(context, USER_ID);
                String deviceUniqueId = DeviceUtil.getDeviceUniqueId(context);
                String selfTopic = "member/" + userId;

                chatClient = new ChatClient(context, username, pwd, deviceUniqueId, selfTopic);

            }
            // Runs only when the client has just been created, so repeated init calls never
            // reconnect.
            chatClient.connect();
        }

        return chatClient;

    }
}
