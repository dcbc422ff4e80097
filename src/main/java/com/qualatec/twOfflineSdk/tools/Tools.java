/*
 * Static helpers that read the asset and HTTP bodies as text and decode JSON into beans with Gson.
 */
package com.qualatec.twOfflineSdk.tools;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.Scanner;

public class Tools {
	/**
	 * Decodes a JSON string into an object of the given class.
	 */
	public static <T> T ToObject(String json, Class<T> clazz) {
		return new Gson().fromJson(json, clazz);
	}

	/**
	 * Reads a stream's whole text as UTF-8; an empty stream throws.
	 */
	public static String readText(InputStream in) {
		// \\A matches only at the start of input, so next() returns the whole text. The Scanner is
		// not closed; the caller owns the stream.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
