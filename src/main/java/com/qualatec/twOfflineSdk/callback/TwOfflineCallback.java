/*
 * eventCode repeats the bean's code, e.g. 3000 with {"code":3000,"userId":"…"} for login.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * The game's callback for init, login, pay and exit: result is the JSON of the call's result bean.
 */
public interface TwOfflineCallback {
	void onResponse(int eventCode, String result);
}
