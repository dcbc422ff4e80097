/*
 * Gson writes fields by name and leaves out null ones, such as price for an unknown payCode.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * The result of a payment, handed to the game as JSON.
 */
public class PayResultBean {
	public int code;

	public String msg;

	public String orderId;

	public String orderNumber;

	public String price;
}
