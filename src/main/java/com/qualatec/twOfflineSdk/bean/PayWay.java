/*
 * Filled only by Gson, since it has no setters; any field the JSON lacks stays null, and pay skips
 * the discount toast when selloff is null or empty.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * A pay point of the settings asset: the carrier's fee code, its price and its discount (selloff)
 * for paying another way.
 */
public class PayWay {
	private String feeCode;

	private String realPrice;

	private String selloff;

	public String getFeeCode() {
		return feeCode;
	}

	public String getRealPrice() {
		return realPrice;
	}

	public String getSelloff() {
		return selloff;
	}
}
