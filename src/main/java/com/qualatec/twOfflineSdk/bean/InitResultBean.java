/*
 * Gson writes it as {"code":n}; the base init sends 4000, or 4001 when the settings can't be read.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * The result of init, handed to the game as JSON.
 */
public class InitResultBean {
	public int code;
}
