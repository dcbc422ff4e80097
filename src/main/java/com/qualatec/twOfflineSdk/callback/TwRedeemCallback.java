/*
 * The tests expect server codes 0051–0055 as errors 10051–10055, network failure as 10060, and
 * other codes as 10061.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * The game's callback for a redeem: the code and the server's reply, or an error code.
 */
public interface TwRedeemCallback {
	void onSuccess(String code, String result);

	void onError(int code, String msg);
}
