/* Stand-in for the carrier billing SDK's pay listener (com.yj.pay.IPayListener). */
package com.yj.pay;

public interface IPayListener {
	void onPayResult(int resultCode, String billingIndex);
}
