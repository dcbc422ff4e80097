/* Stand-in for the carrier billing SDK's init callback (com.yj.pay.IInitCallback). */
package com.yj.pay;

public interface IInitCallback {
	void onInitResult(int code, String msg);
}
