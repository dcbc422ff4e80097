/*
 * Runnable that shows a long toast advertising the discount taken from PayWay.getSelloff.
 */
package com.qualatec.twOfflineSdk.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.qualatec.twOfflineSdk.bean.PayWay;

/**
 * 
 * 折扣优惠 toast窗口
 *
 */
class DiscountToast implements Runnable
{
	private final PayWay payWay;
	
	private final Activity activity;

	DiscountToast(PayWay payWay,Activity activity)
	{
		this.payWay = payWay;
		this.activity = activity;
	}

	public void run()
	{
		String sellOff = payWay.getSelloff();
		// Keeps the text before the last '0': "80" gives "8" and "850" gives "85". A value with no
		// '0' makes lastIndexOf return -1, and substring then throws.
		sellOff = sellOff.substring(0, sellOff.lastIndexOf("0"));
		Toast.makeText(activity, "使用微信、支付宝等方式支付享受"
                +sellOff
                +"折优惠", Toast.LENGTH_LONG).show();
	}
}
