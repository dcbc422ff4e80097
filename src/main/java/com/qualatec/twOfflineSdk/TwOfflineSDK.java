/*
 * Static facade that passes each game call unchanged to one shared EgameManager. Every call
 * therefore reaches the same adapter, which shares the static settings in TwOfflineSDKImpl and the
 * static callback slots in CallbackManager.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;

import com.qualatec.twOfflineSdk.carrier.egame.EgameManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.sdk.TwOfflineSDKImpl;

/**
 * The game's entry point: every call goes to the carrier adapter, EgameManager.
 */
public class TwOfflineSDK {
	/**
	 * Created when the class first loads and shared by all calls for the life of the process.
	 */
	private static final TwOfflineSDKImpl impl = new EgameManager();

	public static void onCreate(Activity activity) {
		impl.onCreate(activity);
	}

	public static void init(Activity activity, String merchantId, TwOfflineCallback callback) {
		impl.init(activity, merchantId, callback);
	}

	public static void login(Activity activity, TwOfflineCallback callback) {
		impl.login(activity, callback);
	}

	public static void pay(String payCode, String orderNumber, Activity activity, TwOfflineCallback callback) {
		impl.pay(payCode, orderNumber, activity, callback);
	}

	public static String getDeclareMsg() {
		return impl.getDeclareMsg();
	}

	/**
	 * Goes to the adapter's destory; in the shared base class, that registers callback as the exit
	 * callback and opens the exit dialog.
	 */
	public static void destory(Activity activity, TwOfflineCallback callback) {
		impl.destory(activity, callback);
	}

	public static void redeem(Activity activity, String code, TwRedeemCallback callback) {
		impl.redeem(activity, code, callback);
	}
}
