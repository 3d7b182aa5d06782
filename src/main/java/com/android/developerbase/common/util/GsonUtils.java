/*
 * Thin static wrappers over Gson that build a fresh Gson on every call; the two parse methods
 * return null for null input instead of passing it to Gson.
 */
package com.android.developerbase.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GsonUtils {

	/**
	 * type must describe an ArrayList, because the parsed value is returned as ArrayList<Object>.
	 */
	public static ArrayList<Object> fromJsonArray(String json, Type type) {
		if (json == null) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(json, type);
	}
	
	public static Object fromJson(String json, Class<?> clazz) {
		if (json == null) {
			return null;
		}
		Gson gson = new Gson();
		return gson.fromJson(json, clazz);
	}

	public static String toJsonArray(ArrayList<Object> objects, Type type) {
		Gson gson = new Gson();
		return gson.toJson(objects, type);
	}
	
	public static String toJson(Object object, Class<?> clazz) {
		Gson gson = new Gson();
		return gson.toJson(object, clazz);
	}

}
