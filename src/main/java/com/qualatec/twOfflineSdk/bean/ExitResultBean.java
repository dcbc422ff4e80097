/*
 * Gson writes it as {"code":n}; the base exit dialog sends 5000 or 5001.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * The result of exit, handed to the game as JSON.
 */
public class ExitResultBean {
	public int code;
}
