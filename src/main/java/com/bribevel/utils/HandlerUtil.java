/*
 * Posts a value to an Android Handler as a Message whose what is the given code and whose obj is
 * the value; every method here does the same and differs only in the parameter type.
 */
package com.bribevel.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Collection;
import java.util.Map;

public class HandlerUtil {
	public static void sendString(Handler handler,int what,String string){
		// obtain takes a message from the shared pool instead of allocating a new one.
		Message message=Message.obtain();
		message.what=what;
		message.obj=string;
		handler.sendMessage(message);
	}
	public static void sendObj(Handler handler,int what,Object object){
		Message message=Message.obtain();
		message.what=what;
		message.obj=object;
		handler.sendMessage(message);
	}
	public static void sendCollection(Handler handler,int what,Collection list){
		Message message=Message.obtain();
		message.what=what;
		message.obj=list;
		handler.sendMessage(message);
	}
	public static void sendBoolean(Handler handler,int what,boolean boolean1){
		Message message=Message.obtain();
		message.what=what;
		// The boolean is autoboxed, so the receiver reads obj as a Boolean.
		message.obj=boolean1;
		handler.sendMessage(message);
	}
	public static void sendMap(Handler handler,int what,Map map){
		Message message=Message.obtain();
		message.what=what;
		message.obj=map;
		handler.sendMessage(message);
	}
}
