package com.symenix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class ToastUtils {

    /**
     * A call from a worker thread is handed to the main thread.
     */
    public static void show(final Context context, final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, text);
                }
            });
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The same short toast, used by the input checks.
     */
    public static void showSure(Context context, String text) {
        show(context, text);
    }

    /**
     * Toasts the message text a request callback posted in msg.obj; an empty text shows nothing.
     */
    public static void netMessageResult(Context context, Message msg) {
        String text = (String) msg.obj;
        if (text != null && !text.isEmpty()) {
            show(context, text);
        }
    }
}
