/*
 * Connects the carrier payment flow to the YJPay SDK and the exit dialog to EgamePay, behind the
 * TwOfflineSDKImpl lifecycle methods, most of which are left empty here. init and carrierPay share
 * the static isInit flag: if init was never called or threw, the first carrierPay initialises
 * YJPay itself before it starts the payment. carrierPay turns the SDK's numeric result into one of
 * three codes, 9999, 2000 or 1000, and hands it to CallbackManager.onPayCallBack together with the
 * order number and price. exit reports the user's choice as 5000 or 5001 through
 * CallbackManager.onExitCallBack.
 */
package com.qualatec.twOfflineSdk.carrier.egame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;

import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.sdk.TwOfflineSDKImpl;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.yj.YJPay;
import com.yj.pay.IInitCallback;
import com.yj.pay.IPayListener;

public class EgameManager extends TwOfflineSDKImpl {
	/**
	 * Static, so every instance shares it; it becomes true only when YJPay.init returns without
	 * throwing.
	 */
	private static boolean isInit = false;

	@Override
	public void init(Activity activity, String merchantId) {
		// YJPay初使化
		try {
			YJPay.init(activity, new IInitCallback() {
				public void onInitResult(int code, String msg) {
					// The code delivered to onInitResult is only logged and never changes isInit.
					LogUtils.i("YJSdk Init finished:" + code);
				}
			});
			// Set as soon as YJPay.init returns, without waiting for onInitResult, so a later
			// carrierPay skips its own init attempt.
			isInit = true;
			LogUtils.i("YJSdk Init Success!");
		} catch (Exception e) {
			// An exception leaves isInit false, which makes the next carrierPay try the
			// initialisation again.
			e.printStackTrace();
			LogUtils.i("YJSdk Init Fauil!" + e.getMessage());
		}

	}

	@Override
	public void launch(Application application) {

	}

	@Override
	public void onCreate(Activity activity) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void channelPay(PayWay payWay, String orderId, Activity activity) {

	}

	@Override
	public void carrierPay(final PayWay payWay, final String orderNumber,
			Activity activity) {
		LogUtils.i("EgamePay 开始支付 :" + payWay.getFeeCode());
		try {
			// 订单号超过16位时不传给计费SDK
			String transactionId = "";
			if (orderNumber.length() <= 16) {
				transactionId = orderNumber;
			}
			// Read once and kept final so the listener can report the price when the result comes
			// back later.
			final String price = payWay.getRealPrice();
			// YJPay调用计费点，传入当前上下文，计费code，传入自己的订单号，以及回调函数
			if (!isInit) {
				try {
					YJPay.init(activity, new IInitCallback() {
						public void onInitResult(int code, String msg) {
							LogUtils.i("YJSdk Init finished:" + code);
						}
					});
					isInit = true;
				} catch (Exception e) {
					LogUtils.i("YJSdk Init Fauil!" + e.getMessage());
				}
			}

			// The listener reports the full orderNumber, never the possibly emptied transactionId,
			// as both id arguments of onPayCallBack.
			YJPay.pay(
					activity,
					payWay.getFeeCode(),
					transactionId,
					new IPayListener() {

						public void onPayResult(int resultCode,
								String billingIndex) {
							LogUtils.i("电信支付resultCode:" + resultCode);
							String result = "";
							// Only 0 maps to 9999 and only 3 maps to 2000; 1, 2, 4, 5, 6 and any
							// unknown code all map to 1000.
							switch (resultCode) {
							case 0:
								result = "购买道具：[" + billingIndex + "] 成功！";

								LogUtils.i("电信支付" + result);
								CallbackManager.onPayCallBack(
										9999,
										result, orderNumber, orderNumber, price);
								break;
							case 1:
								result = "购买道具：[" + billingIndex + "] 失败！";
								LogUtils.i("电信支付" + result);
								CallbackManager.onPayCallBack(
										1000,
										result, orderNumber, orderNumber, price);
								break;
							case 2:
								result = "购买道具：[" + billingIndex + "] 超时！";
								LogUtils.i("电信支付" + result);
								CallbackManager.onPayCallBack(
										1000,
										result, orderNumber, orderNumber, price);
								break;
							case 3:
								result = "购买道具：[" + billingIndex + "] 取消！";
								LogUtils.i("电信支付" + result);
								CallbackManager.onPayCallBack(
										2000,
										result, orderNumber, orderNumber, price);
								break;
							case 4:
								result = "购买道具：[" + billingIndex + "] 不存在！";
								LogUtils.i("电信支付" + result);
								CallbackManager.onPayCallBack(
										1000,
										result, orderNumber, orderNumber, price);
								break;
							case 5:
								result = "购买道具：[" + billingIndex + "] 正在支付！";
								LogUtils.i("电信支付" + result);
								CallbackManager.onPayCallBack(
										1000,
										result, orderNumber, orderNumber, price);
								break;
							case 6:
								result = "购买道具：[" + billingIndex + "] 计费点不存在！";
								LogUtils.i("电信支付" + result);
								CallbackManager.onPayCallBack(
										1000,
										result, orderNumber, orderNumber, price);
								break;
							default:
								// Unlisted codes send an empty message, because result still holds
								// its initial "".
								CallbackManager
										.onPayCallBack(
												1000,
												result, orderNumber, orderNumber,
												price);
								break;
							}
						}
					});
		} catch (Exception e) {
			// Any exception thrown before or inside YJPay.pay still produces a pay callback, with
			// code 1000, the fixed failure text and the PayWay price.
			LogUtils.w("电信支付异常:" + e.getMessage());
			CallbackManager
					.onPayCallBack(1000,
							"支付失败", orderNumber, orderNumber,
							payWay.getRealPrice());
		}
	}

	@Override
	public void exit(Activity context) {
		try {
			// The user's choice in the EgamePay exit dialog decides which exit code this class
			// sends.
			EgamePay.exit(context, new EgameExitListener() {

				public void exit() {
					// 游戏中用户点击确定按钮后执行的代码，请在这里加载游戏的退出操作
					CallbackManager.onExitCallBack(5000);
				}

				public void cancel() {
					// 游戏中用户点击取消按钮，或点击返回按钮时执行的代码
					CallbackManager.onExitCallBack(5001);
				}
			});
		} catch (Exception e) {
			// If EgamePay.exit throws, this class sends neither 5000 nor 5001; it hands the exit
			// to the TwOfflineSDKImpl implementation instead.
			super.exit(context);
			LogUtils.w("电信退出异常:" + e.getMessage());
		}

	}
}
