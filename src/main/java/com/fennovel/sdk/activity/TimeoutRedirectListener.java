/*
 * Redirect listener for ActivityWebJs's HttpTaskRunner requests. onRedirect has an empty body, so
 * redirects reported through it cause no action.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.http.base.HttpTaskRunner;

final class TimeoutRedirectListener implements HttpTaskRunner.OnTimeOutOrRedirectListener {

	final ActivityWebJs activity;

	TimeoutRedirectListener(final ActivityWebJs activity){
		this.activity = activity;
	}

	@Override
	public final void onRedirect(final int responseCode, final String responseContent,
								 final String description) {
	}

}
