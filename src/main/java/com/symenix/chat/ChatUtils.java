/*
 * Ties a chat broadcast receiver to a context for a single action string.
 * registerLiveBroadcastReceiver has to come before unRegisterLiveBroadcastReceiver, because
 * Android throws IllegalArgumentException when a receiver that is not registered is unregistered.
 */
package com.symenix.chat;

import android.content.Context;
import android.content.IntentFilter;

import com.symenix.chat.receiver.ChatBroadcastReceiver;

public class ChatUtils {
    Context context;
    ChatBroadcastReceiver receiver;
    String action;
    static final String TAG = ChatUtils.class.getSimpleName();

    /**
     * Leaves action null, so registration listens on the default receive action.
     */
    public ChatUtils(Context context, ChatBroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    public ChatUtils(Context context, ChatBroadcastReceiver receiver,String action) {
        this.context = context;
        this.receiver = receiver;
        this.action = action;
    }

    /**
     * A null or empty action falls back to "com.symenix.chat.action.RECEIVE".
     */
    public void registerLiveBroadcastReceiver() {
        IntentFilter filter = new IntentFilter(action!=null&&!action.equals("")?action:"com.symenix.chat.action.RECEIVE");
        context.registerReceiver(receiver, filter);
    }

    public void unRegisterLiveBroadcastReceiver() {
        context.unregisterReceiver(receiver);
    }

}
