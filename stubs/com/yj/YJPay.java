/*
 * Stand-in for the carrier's billing SDK (com.yj.YJPay): no billing service is reached. init
 * answers at once; every payment answers unpaid (1, failed) with the feeCode as billingIndex.
 */
package com.yj;

import android.app.Activity;

import com.yj.pay.IInitCallback;
import com.yj.pay.IPayListener;

public class YJPay {
	/** What pay answers: 1, unpaid. No code outside the tests changes it. */
	private static int result = 1;

	public static void init(Activity activity, IInitCallback callback) {
		callback.onInitResult(0, "init finished");
	}

	public static void pay(Activity activity, String feeCode, String transactionId, IPayListener listener) {
		listener.onPayResult(result, feeCode);
	}
}
