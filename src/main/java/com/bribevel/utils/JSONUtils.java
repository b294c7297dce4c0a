/*
 * Converts objects to and from JSON through one shared Gson instance, built with default settings
 * in the static initializer, so every overload uses the same configuration.
 */
package com.bribevel.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public abstract class JSONUtils {
	private static Gson instance;

	static {
		GsonBuilder gb = new GsonBuilder();
		instance = gb.create();
	}

	/**
	 * Object转换为Json字符串
	 * 
	 * @param obj
	 * @return
	 */
	public static String toJson(Object obj) {
		return instance.toJson(obj);
	}

	/**
	 * Json字符串转换为object对象
	 * 
	 * @param json
	 * @param classOfT
	 * @return
	 * @throws ParseException
	 */
	public static <T> T fromJson(String json, Class<T> classOfT)
			throws ParseException {
		// Only this overload turns Gson's JsonSyntaxException into the checked ParseException,
		// keeping its message; the other fromJson overloads let Gson exceptions propagate
		// unchanged.
		try {
			return instance.fromJson(json, classOfT);
		} catch (JsonSyntaxException ex) {
			throw new ParseException(ex.getMessage());
		}
	}

	public static <T> T fromJson(JsonElement json, Class<T> classOfT) {
		return instance.fromJson(json, classOfT);
	}

	public static <T> T fromJson(String json, Type typeOfT) {
		return instance.fromJson(json, typeOfT);
	}

	public static <T> T fromJson(JsonElement json, Type typeOfT) {
		return instance.fromJson(json, typeOfT);
	}

}
