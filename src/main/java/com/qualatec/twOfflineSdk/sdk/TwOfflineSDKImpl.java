/*
 * Shared base of the carrier adapters. Each public call registers the game's callback with
 * CallbackManager, does the common work here and calls the abstract hooks that a subclass fills in
 * with its carrier SDK. The settings asset is read lazily, once, into a static field that pay (pay
 * point lookup), getDeclareMsg and redeem all use; init is the call that normally reads it first.
 * Results go back through CallbackManager with fixed codes: 4000/4001 for init, 3000 for login,
 * 1000 for an unknown pay point and 5000/5001 for exit. A redeem runs on an HttpTask thread and
 * answers on the main thread.
 */
package com.qualatec.twOfflineSdk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.tools.HttpTask;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's shared logic (settings, init, login, pay, declarations, redeem and a plain exit
 * dialog) above the hooks that each carrier adapter fills.
 */
public abstract class TwOfflineSDKImpl {
	/** The settings asset that ships with the app: pay points, declarations, redeem server. */
	static final String SETTINGS_ASSET = "twOfflineSdk.json";

	/**
	 * Gson fills this from the asset. The keys of payWays are the payCode strings the game passes
	 * to pay. Any field missing from the JSON stays null.
	 */
	static class Settings {
		Map<String, PayWay> payWays;

		JsonArray declares;

		String redeemUrl;
	}

	/**
	 * Static, so it is shared across adapter instances and never cleared; once it is read, later
	 * changes to the asset are not seen in this process.
	 */
	private static Settings settings;

	/** Reads the settings asset once. */
	static synchronized Settings settings(Context context) throws Exception {
		// synchronized makes concurrent first calls read the asset only once. A failed read leaves
		// the field null, so the next call tries again.
		if (settings == null) {
			try (InputStream in = context.getAssets().open(SETTINGS_ASSET)) {
				// An empty asset makes readText throw and malformed JSON makes Gson throw; either
				// exception reaches the caller, and the field stays null.
				settings = Tools.ToObject(Tools.readText(in), Settings.class);
			}
		}
		return settings;
	}

	public abstract void init(Activity activity, String merchantId);

	public abstract void launch(Application application);

	public abstract void onCreate(Activity activity);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onNewIntent(Intent intent);

	public abstract void onRestart(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void channelPay(PayWay payWay, String orderId, Activity activity);

	public abstract void carrierPay(PayWay payWay, String orderNumber, Activity activity);

	public void init(Activity activity, String merchantId, TwOfflineCallback callback) {
		// Registered before the settings are read so that the 4001 failure also reaches the game.
		CallbackManager.setInitCallback(callback);
		try {
			settings(activity);
		} catch (Exception e) {
			// The adapter's init hook is skipped when the settings can't be read.
			CallbackManager.onInitCallBack(4001);
			return;
		}
		init(activity, merchantId);
		// 4000 is sent as soon as the hook returns; the hook's own outcome is not checked here.
		CallbackManager.onInitCallBack(4000);
	}

	public void login(Activity activity, TwOfflineCallback callback) {
		CallbackManager.setLoginCallback(callback);
		// Login never fails here: it answers 3000 at once, on the calling thread, with the stored
		// id.
		CallbackManager.onLoginCallBack(3000, userId(activity));
	}

	/** This install's user id, made on the first login and kept in SharedPreferences. */
	static String userId(Context context) {
		// Private preferences file; clearing app data loses the id, and the next call makes a new
		// one.
		SharedPreferences preferences = context.getSharedPreferences("twOfflineSdk", Context.MODE_PRIVATE);
		String userId = preferences.getString("userId", null);
		if (userId == null) {
			userId = UUID.randomUUID().toString();
			// apply writes to disk later, but the in-memory preferences already hold the id, so a
			// second login in the same process gets the same one, as the login test expects.
			preferences.edit().putString("userId", userId).apply();
		}
		return userId;
	}

	public void pay(String payCode, String orderNumber, Activity activity, TwOfflineCallback callback) {
		CallbackManager.setPayCallback(callback);
		PayWay payWay = null;
		try {
			// A missing asset, settings without payWays (a NullPointerException) or an unknown key
			// all leave payWay null.
			payWay = settings(activity).payWays.get(payCode);
		} catch (Exception e) {
			// no settings: payWay stays null
		}
		if (payWay == null) {
			// Fails at once with code 1000 and no price, before any carrier hook runs.
			CallbackManager.onPayCallBack(1000, "Unknown payCode " + payCode, orderNumber, orderNumber, null);
			return;
		}
		String selloff = payWay.getSelloff();
		if (selloff != null && !selloff.isEmpty()) {
			// The toast is posted to the UI thread, and the carrier payment starts without waiting
			// for it; the activity test sees the discount toast first and the pay result after it.
			activity.runOnUiThread(new DiscountToast(payWay, activity));
		}
		// The hook owns the rest of the payment and its answer through CallbackManager; the tests
		// show carrier results turned into codes 9999, 2000 or 1000.
		carrierPay(payWay, orderNumber, activity);
	}

	/** The declarations as a JSON array of {type, msg}; empty before the settings are read. */
	public String getDeclareMsg() {
		// Reads the static field without loading the asset, so before anything has read the
		// settings the game gets "[]".
		return settings == null ? "[]" : settings.declares.toString();
	}

	public void destory(Activity activity, TwOfflineCallback callback) {
		CallbackManager.setExitCallback(callback);
		exit(activity);
	}

	/** The plain exit dialog: confirm answers 5000, cancel or back 5001. */
	public void exit(Activity activity) {
		// show() needs the UI thread. The cancel listener covers back and touches outside the
		// dialog. Buttons dismiss without cancelling, so each close answers exactly once.
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> CallbackManager.onExitCallBack(5000))
				.setNegativeButton("Cancel", (dialog, which) -> CallbackManager.onExitCallBack(5001))
				.setOnCancelListener(dialog -> CallbackManager.onExitCallBack(5001)).show();
	}

	/** Asks the redeem server about code for this install's user; the reply goes to RedeemResponseHandler. */
	public void redeem(Activity activity, String code, TwRedeemCallback callback) {
		String url = null;
		try {
			// redeemUrl is used as it is, with the code URL-encoded and this install's userId
			// appended; for example, a code "A B" is sent as code=A+B.
			url = settings(activity).redeemUrl + "?code=" + URLEncoder.encode(code, "UTF-8") + "&userId="
					+ userId(activity);
		} catch (Exception e) {
			// no settings: the task fails and the handler reports it
		}
		// Returns at once. The reply, or null on failure, reaches RedeemResponseHandler on the
		// main thread; the handler was given code so it can echo it back.
		new HttpTask(url, new RedeemResponseHandler(callback, code)).start();
	}
}
