/*
 * Reads the server's JSON reply to a redeem request and reports it to a TwRedeemCallback. On
 * success the callback gets the redeemed code and the whole reply; otherwise it gets a numeric
 * error code and a short name.
 */
package com.qualatec.twOfflineSdk.sdk;

import com.qualatec.twOfflineSdk.callback.HttpTaskCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;

import org.json.JSONObject;

/**
 * 
 * 通过redeemCode 兑换后，服务器的返回值处理类
 *
 */
class RedeemResponseHandler implements HttpTaskCallback
{
	private final TwRedeemCallback callback;
     
	/**
	 * The code being redeemed, echoed back through onSuccess.
	 */
	private final String code;
	
	/**
	 * @param callback
	 * @param code
	 */
	RedeemResponseHandler(TwRedeemCallback callback, String code)
	{
		this.callback = callback;
		this.code = code;
	}

	/**
	 * 
	 * 处理服务器返回值
	 *
	 * @param returnObject 服务器返回的json字符串
	 * @see com.qualatec.twOfflineSdk.callback.HttpTaskCallback#responseData(java.lang.String)
	 */
	public void responseData(String returnObject)
	{
		if (returnObject != null)
		{
			try
			{
				System.out.println("redeem returns " + returnObject);

				JSONObject returnModel = new JSONObject(returnObject);
				// get throws if resultCode is absent, and the cast throws if it is not a string.
				// The catch below reports both cases, like invalid JSON, as 10060.
				String returnCode = (String) returnModel.get("resultCode");
				System.out.println("redeem returnCode is " + returnCode);
				if (returnCode.equals("0000"))
				{
					callback.onSuccess(code, returnModel.toString());
					return;

				}
				else if (returnCode.equals("0051"))
				{
					// Server codes "0051" to "0055" become 10051 to 10055. For example, "0053"
					// gives 10053. Any other code becomes 10061.
					callback.onError(10051, "CodeNotFound");
				}
				else if (returnCode.equals("0052"))
				{
					callback.onError(10052, "MaxRedeemsExceeded");
				}
				else if (returnCode.equals("0053"))
				{
					callback.onError(10053, "NotYetValid");
				}
				else if (returnCode.equals("0054"))
				{
					callback.onError(10054, "MaxAccountsExceeded");
				}
				else if (returnCode.equals("0055"))
				{
					callback.onError(10055, "CodeExpired");
				}
				else
				{
					callback.onError(10061, "Unknown");
				}
			}
			catch (Exception e)
			{
				callback.onError(10060, "ERROR_NETWORK_FAILURE");
			}
		}
		else
		{
			// A null reply is treated like a failed request and reported as 10060, the same code
			// that a parse failure gets.
			System.out.println("redeem returnObject is null");
			callback.onError(10060, "ERROR_NETWORK_FAILURE");
		}

	}
}
