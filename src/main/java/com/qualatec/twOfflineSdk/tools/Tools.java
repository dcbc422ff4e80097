package com.qualatec.twOfflineSdk.tools;

import com.google.gson.Gson;

public class Tools {
	/**
	 * Decodes a JSON string into an object of the given class.
	 */
	public static <T> T ToObject(String json, Class<T> clazz) {
		return new Gson().fromJson(json, clazz);
	}
}
