/*
 * One-shot worker. run opens a GET with 10-second connect and read timeouts and keeps the body
 * only on status 200. It always posts exactly one callback to the main Looper, so the caller needs
 * no thread handling. A null or malformed URL, a timeout or a non-200 status all end as null.
 * Start it with start(), not run(), or the request blocks the caller.
 */
package com.qualatec.twOfflineSdk.tools;

import android.os.Handler;
import android.os.Looper;

import com.qualatec.twOfflineSdk.callback.HttpTaskCallback;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks a URL off the main thread and hands the reply's body, or null on any failure, to the
 * callback on the main thread.
 */
public class HttpTask extends Thread {
	private final String url;

	private final HttpTaskCallback callback;

	public HttpTask(String url, HttpTaskCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		String body = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				try (InputStream in = connection.getInputStream()) {
					body = Tools.readText(in);
				}
			}
		} catch (Exception e) {
			LogUtils.w("HttpTask failed:" + e.getMessage());
		}
		// Copied into a final local so the lambda can capture it.
		final String reply = body;
		new Handler(Looper.getMainLooper()).post(() -> callback.responseData(reply));
	}
}
