/*
 * On a redirect from the HTTP runner, asks ActivityShadow to fetch the domain again by calling
 * getDomain.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.http.base.HttpTaskRunner;

final class DomainRedirectListener implements HttpTaskRunner.OnTimeOutOrRedirectListener {
	final ActivityShadow shadow;

	DomainRedirectListener(ActivityShadow shadow) {
		this.shadow = shadow;
	}

	public final void onRedirect(int responseCode, String responseContent, String description) {
		this.shadow.getDomain();
	}
}
