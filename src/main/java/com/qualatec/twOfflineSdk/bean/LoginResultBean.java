/*
 * The base login sends code 3000 with the per-install id kept in SharedPreferences.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * The result of login, handed to the game as JSON.
 */
public class LoginResultBean {
	public int code;

	public String userId;
}
