package com.fennovel.sdk.query.login;

import java.io.Serializable;

/**
 * Holds a login reply: a boolean state, a data string, the user's pin and an image address for the
 * user.
 */
public class LoginJimiResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean state;
	public String data;
	public String pin;
	public String userImageUrl;
}
