package com.fennovel.sdk.query.login;

import java.io.Serializable;

/**
 * Holds a main-site login reply as plain strings: old and new pin, cat, code, result and a cookie.
 */
public class LoginMmainSiteResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public String oldpin;
	public String pin;
	public String cat;
	public String code;
	public String result;
	public String cookie;
}
