/*
 * Shares one lazily built OkHttpClient and shows network result texts as toasts, with two
 * overloads that also reveal an error image.
 */
package com.symenix.chat.util;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.symenix.util.ToastUtils;

import okhttp3.OkHttpClient;

/**
 * okhttp单例类
 */
public class OkHttpInstanceFD
{

    private static OkHttpClient mOkHttpClient;

    public static OkHttpClient getOkHttpClientSingleInstance()
    {
    	// The unlocked check skips synchronization once the client exists; the second check inside
    	// the lock stops two threads that both saw null from each building a client.
    	if(mOkHttpClient == null)
        {
            synchronized (OkHttpInstanceFD.class)
            {
                if(mOkHttpClient == null)
                {
                	mOkHttpClient = new OkHttpClient();
                }
            }
        }
        return mOkHttpClient;
    }
    

    public static void netMessageResult(Context context,Message msg)
    {
    	// msg.obj must be a String or null, since any other type makes this cast throw
    	// ClassCastException; null or empty text shows nothing at all.
    	String string = (String) msg.obj;
		if (string!=null&&!string.isEmpty()) {
			ToastUtils.show(context, string);
		}
    }
    
    public static void netMessageResult(Context context,String string)
    {
    	if (string!=null&&!string.isEmpty()) {
			ToastUtils.show(context, string);
		}
    }
    
    public static void netMessageResult(Context context,Message msg,ImageView netErrorImage,int img)
    {
    	String string = (String) msg.obj;
		if (string!=null&&!string.isEmpty()) 
		{
			// The image is made visible only when there is text to show, and nothing here hides it
			// again.
			netErrorImage.setVisibility(View.VISIBLE);
			netErrorImage.setImageResource(img);
			ToastUtils.show(context, string);
		}
    }
    
    public static void netMessageResult(Context context,String string,ImageView netErrorImage,int img)
    {
    	if (string!=null&&!string.isEmpty()) 
		{
			netErrorImage.setVisibility(View.VISIBLE);
			netErrorImage.setImageResource(img);
			ToastUtils.show(context, string);
		}
    }
}
