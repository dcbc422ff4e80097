/*
 * Called exactly once per HttpTask run, even when the URL is null or the status isn't 200.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * Receives an HTTP task's reply body on the main thread, or null when the request failed.
 */
public interface HttpTaskCallback {
	void responseData(String returnObject);
}
