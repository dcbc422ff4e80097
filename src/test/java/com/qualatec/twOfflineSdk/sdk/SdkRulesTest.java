/*
 * Robolectric tests of the shared SDK rules: a redeem through a live loopback server, how server
 * replies map to error codes, the discount toast, an unknown payCode, and how carrier pay results
 * become pay codes. A recorder callback collects every answer as "code text" in results, and the
 * tests assert on that list in order. Tests that wait on main-thread posts call idle() on the main
 * Looper so those posts run.
 */
package com.qualatec.twOfflineSdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.carrier.egame.EgameManager;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.unicom.test.MainActivity;
import com.yj.YJPay;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import redeemserver.RedeemServer;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {
	private final List<String> results = new ArrayList<>();

	private final TwRedeemCallback recorder = new TwRedeemCallback() {
		public void onSuccess(String code, String result) {
			results.add(code + " " + result);
		}

		public void onError(int code, String msg) {
			results.add(code + " " + msg);
		}
	};

	private Activity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void redeemThroughTheServer() throws Exception {
		// Port 18765 must be free, and the codes file path is relative to the working directory.
		// The test expects ONCE to allow one redeem that grants gem:5.
		RedeemServer server = new RedeemServer(18765, Paths.get("stubs/redeemserver/codes.csv"));
		try {
			for (int redeems = 1; redeems <= 2; redeems++) {
				TwOfflineSDK.redeem(activity, "ONCE", recorder);
				// Waits up to 200 × 25 ms = 5 s per redeem, idling the main Looper so HttpTask's
				// post runs, until this round's answer has been recorded.
				for (int i = 0; i < 200 && results.size() < redeems; i++) {
					Thread.sleep(25);
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		} finally {
			server.stop();
		}
		// The first redeem succeeds with 0000; the second, by the same user, hits the redeem
		// limit, and 0052 maps to 10052.
		assertTrue(results.get(0), results.get(0).matches("ONCE \\{.*\"resultCode\":\"0000\".*gem:5.*"));
		assertEquals("10052 MaxRedeemsExceeded", results.get(1));
	}

	@Test
	public void redeemRepliesMapToErrorCodes() {
		RedeemResponseHandler handler = new RedeemResponseHandler(recorder, "C");
		for (String reply : new String[] { "{\"resultCode\":\"0051\"}", "{\"resultCode\":\"0052\"}",
				"{\"resultCode\":\"0053\"}", "{\"resultCode\":\"0054\"}", "{\"resultCode\":\"0055\"}",
				"{\"resultCode\":\"0099\"}", null, "{}" }) {
			handler.responseData(reply);
		}
		// 0051–0055 map to 10051–10055 with names, 0099 to 10061 Unknown, and both a null reply
		// and a JSON without resultCode to 10060.
		assertEquals(List.of("10051 CodeNotFound", "10052 MaxRedeemsExceeded", "10053 NotYetValid",
				"10054 MaxAccountsExceeded", "10055 CodeExpired", "10061 Unknown", "10060 ERROR_NETWORK_FAILURE",
				"10060 ERROR_NETWORK_FAILURE"), results);
	}

	@Test
	public void discountToastTellsTheSelloff() {
		// Runs the toast directly rather than through pay, so no settings are needed; selloff "80"
		// gives the 8折 text.
		new DiscountToast(Tools.ToObject("{\"selloff\":\"80\"}", PayWay.class), activity).run();
		assertEquals("使用微信、支付宝等方式支付享受8折优惠", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownPayCodeFails() {
		TwOfflineSDK.pay("nope", "order1", activity, (code, result) -> results.add(code + " " + result));
		// substring(5) drops the "1000 " prefix (four digits and a space), leaving the pay bean's
		// JSON.
		PayResultBean bean = Tools.ToObject(results.get(0).substring(5), PayResultBean.class);
		assertEquals(1000, bean.code);
		assertEquals("Unknown payCode nope", bean.msg);
	}

	@Test
	public void carrierResultCodesMapToPayCodes() throws Exception {
		CallbackManager.setPayCallback((code, result) -> results.add(String.valueOf(code)));
		PayWay payWay = Tools.ToObject("{\"feeCode\":\"F1\",\"realPrice\":\"6.00\"}", PayWay.class);
		// result is a private static of YJPay, set by reflection to choose what its pay answers.
		Field result = YJPay.class.getDeclaredField("result");
		result.setAccessible(true);
		try {
			for (int carrierCode = 0; carrierCode <= 7; carrierCode++) {
				// Each carrierPay answers synchronously, so results fill in loop order: 0 gives
				// 9999, 3 gives 2000, and every other code gives 1000.
				result.setInt(null, carrierCode);
				new EgameManager().carrierPay(payWay, "order1", activity);
			}
			// Runs with result still 7 and a null orderNumber; the ninth entry, 1000, is its
			// answer.
			new EgameManager().carrierPay(payWay, null, activity);
		} finally {
			// Restores 1 so later tests see unpaid payments again.
			result.setInt(null, 1);
		}
		assertEquals(List.of("9999", "1000", "1000", "2000", "1000", "1000", "1000", "1000", "1000"), results);
	}
}
