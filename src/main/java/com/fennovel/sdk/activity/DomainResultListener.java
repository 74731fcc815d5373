/*
 * Applies a domain query's reply to the shared JimiSession enabled flag for ActivityWebJs: code
 * "1" with data "ziyan" sets it false, and any other reply sets it true.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.entity.EntityDomain;
import com.fennovel.sdk.http.base.HttpTaskRunner;

final class DomainResultListener implements HttpTaskRunner.OnEventListener {

	final ActivityWebJs activity;

	DomainResultListener(final ActivityWebJs activity){
		this.activity = activity;
	}

	@Override
	public final void onSuccess(final Object obj) {
		EntityDomain mEntityDomain = (EntityDomain) obj;
		// A reply that arrives while the activity is finishing leaves the flag unchanged.
		if (null == activity || activity.isFinishing()){
			return;
		}
		if ("1".equals(mEntityDomain.code) && "ziyan".equals(mEntityDomain.data)){
			JimiSession.getInstance().enabled = false;
		}else{
			JimiSession.getInstance().enabled = true;
		}
	}

	/**
	 * Both failure callbacks are empty, so a failed query keeps the flag's previous value.
	 */
	@Override
	public final void onException(final int responseCode, final String responseContent,
								  final String description, final Exception e) {
	}

	@Override
	public final void onServerException(final int responseCode, final String responseContent,
										final String description) {
	}

}
