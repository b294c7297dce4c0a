/*
 * Base receiver for the broadcasts ChatClient sends. onReceive reads the event code and text
 * extras and routes them to one of four abstract callbacks that a subclass implements. Arriving
 * chat messages are first parsed and stored in the local message table, and the subclass then gets
 * the stored record as JSON.
 */
package com.symenix.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bribevel.utils.JSONUtils;
import com.symenix.chat.db.LocalMsgTable;
import com.symenix.chat.entity.LocalMsg;
import com.symenix.chat.entity.Msg;
import com.symenix.chat.entity.MsgHeader;

public abstract class ChatBroadcastReceiver extends BroadcastReceiver {


    static final String TAG = ChatBroadcastReceiver.class.getSimpleName();

    public static final String ACTION = "com.symenix.chat.action.RECEIVE";
    public static final String RESULT_CODE = "code";
    /**
     * Despite its key, this extra carries chat payloads as well as error text.
     */
    public static final String RESULT_MSG = "exception";

    public static final int MESSAGE_ARRIVED = 1;
    public static final int DELIVERY_COMPLETE = 2;
    public static final int CONNECTION_LOST = 3;
    public static final int EXCEPTION_LOST = 4;

    public abstract void messageArrived(String message);

    public abstract void deliveryComplete(String message);

    public abstract void connectionLost(String message);

    public abstract void exception(String message);

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing code defaults to 0, which matches no case, so such an intent is ignored.
        int requestCode = intent.getIntExtra(RESULT_CODE, 0);
        String resultMsg = intent.getStringExtra(RESULT_MSG);
        switch (requestCode) {
            case MESSAGE_ARRIVED:
                // A payload that fails to parse yields null and is only logged; the subclass
                // callback is not called.
                LocalMsg localMsg = saveLocalMsg(context, resultMsg);
                if (localMsg != null) {
                    messageArrived(JSONUtils.toJson(localMsg));
                } else {
                    Log.e(TAG, "接收消息异常：localMsg is null");
                }
                break;
            case DELIVERY_COMPLETE:
                deliveryComplete(resultMsg);
                break;
            case CONNECTION_LOST:
                connectionLost(resultMsg);
                break;
            case EXCEPTION_LOST:
                exception(resultMsg);
                break;
        }

    }

    private LocalMsg saveLocalMsg(Context context, String resultMsg) {
        Msg msg;
        try {
            msg = JSONUtils.fromJson(resultMsg, Msg.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        MsgHeader msgHeader = msg.getMsgHeader();
        LocalMsg localMsg = new LocalMsg();
        // A random UUID with its four dashes removed gives a 32-character hex id.
        localMsg.setId(java.util.UUID.randomUUID().toString().replace("-", ""));
        localMsg.setServiceId(msgHeader.getServiceId());
        // New records start with status "0", and the stored message is the raw JSON exactly as
        // received.
        localMsg.setStatus("0");
        localMsg.setCreateTime(com.symenix.chat.ChatGlobal.sdf.format(new java.util.Date()));
        localMsg.setMessage(resultMsg);
        LocalMsgTable localMsgTable = new LocalMsgTable(context);
        localMsgTable.insert(localMsg);
        return localMsg;
    }
}
