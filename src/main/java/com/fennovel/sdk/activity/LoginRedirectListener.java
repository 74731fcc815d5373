/*
 * On a redirect from the HTTP runner, retries the login step by calling toLogin on ActivityShadow
 * again.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.http.base.HttpTaskRunner;

final class LoginRedirectListener implements HttpTaskRunner.OnTimeOutOrRedirectListener {
	final ActivityShadow shadow;

	LoginRedirectListener(ActivityShadow shadow) {
		this.shadow = shadow;
	}

	public final void onRedirect(int responseCode, String responseContent, String description) {
		this.shadow.toLogin();
	}
}
