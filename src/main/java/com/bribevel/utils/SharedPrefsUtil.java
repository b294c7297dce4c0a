/*
 * Static helpers that store, read, remove and check typed values in one private preferences file
 * named by SharedPrefsKey.FILE_NAME, which each call opens again with mode 0. The save methods
 * write through an editor, using the asynchronous apply on Gingerbread and later and the blocking
 * commit before that. Remove and clear always commit. Readers return a caller default, or "", 0 or
 * false when no default is given, and getConfig picks the reader from a Class token. A key should
 * be read back with the type it was written with, since SharedPreferences throws
 * ClassCastException on a type mismatch.
 */
package com.bribevel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class SharedPrefsUtil {

	public static void saveStrConfig(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		SharedPreferences.Editor edit = settings.edit();
		// A null value is stored as "", so a later getStrConfig returns "" rather than the
		// caller's default.
		edit.putString(key, value == null ? "" : value.toString());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			edit.apply();
		} else {
			edit.commit();
		}
	}

	public static String getStrConfig(Context context, String key, String defV) {
		SharedPreferences settings = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		return settings.getString(key, defV);
	}

	public static String getStrConfig(Context context, String key) {
		return getStrConfig(context, key, "");
	}

	public static void saveIntConfig(Context context, String key, Integer value) {
		SharedPreferences settings = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		SharedPreferences.Editor edit = settings.edit();
		// A null value writes nothing and leaves any earlier value under the key as it was.
		if (value != null) {
			edit.putInt(key, value);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				edit.apply();
			} else {
				edit.commit();
			}
		}
	}

	public static void saveLongConfig(Context context, String key, Long value) {
		SharedPreferences settings = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		SharedPreferences.Editor edit = settings.edit();
		// As with the int writer, a null Long skips the write entirely.
		if (value != null) {
			edit.putLong(key, value);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				edit.apply();
			} else {
				edit.commit();
			}
		}
	}

	public static int getIntConfig(Context context, String key, int defV) {
		SharedPreferences settings = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		return settings.getInt(key, defV);
	}

	/**
	 * The int default is widened to long, so getLongConfig(ctx, key, 5) returns 5L when the key is
	 * absent.
	 */
	public static long getLongConfig(Context context, String key, int defV) {
		SharedPreferences settings = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		return settings.getLong(key, defV);
	}

	public static int getIntConfig(Context context, String key) {
		return getIntConfig(context, key, 0);
	}

	public static long getLongConfig(Context context, String key) {
		return getLongConfig(context, key, 0);
	}

	public static void saveBoolConfig(Context context, String key,
			Boolean value) {
		SharedPreferences settings = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		SharedPreferences.Editor edit = settings.edit();
		// A null Boolean writes nothing; only a real true or false is stored.
		if (value != null) {
			edit.putBoolean(key, value.booleanValue());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				edit.apply();
			} else {
				edit.commit();
			}
		}
	}

	public static boolean getBoolConfig(Context context, String key, boolean def) {
		SharedPreferences settings = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		return settings.getBoolean(key, def);
	}

	public static boolean getBoolConfig(Context context, String key) {
		return getBoolConfig(context, key, false);
	}

	public static void removeConfig(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		SharedPreferences.Editor editor = sp.edit();
		// The remove is saved with a blocking commit, so the key is gone from disk when this
		// returns, even on newer platforms.
		editor.remove(key).commit();
	}

	public static void clearAllConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		SharedPreferences.Editor editor = sp.edit();
		// Clears every key in this file, including the saved account, push and notification
		// settings, not just the caller's own values.
		editor.clear().commit();
	}

	public static boolean contains(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		return sp.contains(key);
	}

	/**
	 * The defaultValue must be an instance of cls. For Integer, Float, Long and Boolean, a null
	 * default is unboxed and throws NullPointerException. A new wrapper object is returned on each
	 * call.
	 */
	@SuppressLint("UseValueOf")
	@SuppressWarnings({ "unchecked" })
	public static <T> T getConfig(Context context, String key, Class<T> cls, T defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		T o;
		if (cls == String.class) {
			o = (T) new String(settings.getString(key, (String) defaultValue));
		} else if (cls == Integer.class) {
			o = (T) new Integer(settings.getInt(key, (Integer) defaultValue));
		} else if (cls == Float.class) {
			o = (T) new Float(settings.getFloat(key, (Float) defaultValue));
		} else if (cls == Long.class) {
			o = (T) new Long(settings.getLong(key, (Long) defaultValue));
		} else if (cls == Boolean.class) {
			o = (T) new Boolean(settings.getBoolean(key, (Boolean) defaultValue));
		} else {
			// Any other type, such as Double, is rejected instead of being read.
			throw new IllegalArgumentException("不支持此类型的配置信息  > " + cls);
		}
		return o;
	}

	@SuppressLint("UseValueOf")
	@SuppressWarnings({ "unchecked" })
	public static <T> T getConfig(Context context, String key, Class<T> cls) {
		SharedPreferences settings = context.getSharedPreferences(
				SharedPrefsKey.FILE_NAME, 0);
		T o;
		if (cls == String.class) {
			o = (T) new String(settings.getString(key, ""));
		} else if (cls == Integer.class) {
			o = (T) new Integer(settings.getInt(key, 0));
		} else if (cls == Float.class) {
			// The int literal 0 is widened to 0f for the float reader.
			o = (T) new Float(settings.getFloat(key, 0));
		} else if (cls == Long.class) {
			o = (T) new Long(settings.getLong(key, 0));
		} else if (cls == Boolean.class) {
			o = (T) new Boolean(settings.getBoolean(key, false));
		} else {
			throw new IllegalArgumentException("不支持此种类型的配置信息  > " + cls);
		}
		return o;
	}

	/**
	 * Key names shared by all callers, plus the name of the preferences file itself.
	 */
	public static class SharedPrefsKey {
		public static final String FILE_NAME = "config";// 配置文件名
		public static final String REMEMBER_ACCOUNT_FLAG = "remember_account_flag";// 记住账号
		public static final String USER_NAME = "user_name";// 用户名帐号
		public static final String PASSWORD = "password";// 密码
		public static final String PUSH_USER_ID = "push_user_id";// 推送用户
		public static final String PUSH_ID = "push_id";
		public static final String TO_USER_GUID = "to_user_guid";
		public static final String DEVICE_UNIQUE_ID = "device_unique_id";

		/* 提醒设置 */
		public static final String ALLOW_VIBRATE_NOTIFY = "ALLOW_VIBRATE_NOTIFY";// 震动提醒
		public static final String ALLOW_VOICE_NOTIFY = "ALLOW_VOICE_NOTIFY";// 声音提醒
		public static final String ALLOW_RECEIV_MESSAGE = "ALLOW_RECEIV_MESSAGE";// 接收消息
		public static final String ALLOW_AUTO_UPDATE_IN_WIFI = "ALLOW_AUTO_UPDATE_IN_WIFI";// 自动更新

	}

}
