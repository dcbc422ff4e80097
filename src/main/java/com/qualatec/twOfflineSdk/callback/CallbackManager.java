/*
 * Keeps one game callback per kind of call in static fields and turns each result into a bean,
 * which Gson writes as the JSON string passed along with the code. A set* call must come before
 * the matching on*CallBack for the result to reach anyone. A later set replaces the earlier
 * callback, so only the latest caller of each kind hears results. The callback runs on whatever
 * thread calls on*CallBack.
 */
package com.qualatec.twOfflineSdk.callback;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;

/**
 * Keeps the game's callback of each call and hands it the result as the JSON of its bean, with
 * the result code as eventCode.
 */
public class CallbackManager {
	/**
	 * Static, so there is one slot per kind of call across all adapter instances; nothing clears
	 * them, so a callback stays referenced until it is replaced.
	 */
	private static TwOfflineCallback initCallback;
	private static TwOfflineCallback loginCallback;
	private static TwOfflineCallback payCallback;
	private static TwOfflineCallback exitCallback;

	public static void setInitCallback(TwOfflineCallback callback) {
		initCallback = callback;
	}

	public static void setLoginCallback(TwOfflineCallback callback) {
		loginCallback = callback;
	}

	public static void setPayCallback(TwOfflineCallback callback) {
		payCallback = callback;
	}

	public static void setExitCallback(TwOfflineCallback callback) {
		exitCallback = callback;
	}

	public static void onInitCallBack(int code) {
		InitResultBean bean = new InitResultBean();
		bean.code = code;
		send(initCallback, code, bean);
	}

	public static void onLoginCallBack(int code, String userId) {
		LoginResultBean bean = new LoginResultBean();
		bean.code = code;
		bean.userId = userId;
		send(loginCallback, code, bean);
	}

	public static void onPayCallBack(int code, String msg, String orderId, String orderNumber, String price) {
		PayResultBean bean = new PayResultBean();
		bean.code = code;
		bean.msg = msg;
		bean.orderId = orderId;
		bean.orderNumber = orderNumber;
		bean.price = price;
		send(payCallback, code, bean);
	}

	public static void onExitCallBack(int code) {
		ExitResultBean bean = new ExitResultBean();
		bean.code = code;
		send(exitCallback, code, bean);
	}

	/**
	 * With no callback registered, the result is dropped without error, for example a pay result
	 * that arrives before any pay call has set one.
	 */
	private static void send(TwOfflineCallback callback, int code, Object bean) {
		if (callback != null) {
			callback.onResponse(code, new Gson().toJson(bean));
		}
	}
}
