/*
 * Decides from the route response whether this user goes to startICSSDK or to the domain lookup in
 * ActivityShadow. The rules apply in order: a pin match in smartlist, then a pin match in
 * jimilist, then a hash-based percentage. The first match wins; anything else, including a null
 * route or a failed request, goes to getDomain.
 */
package com.fennovel.sdk.activity;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.entity.EntityRoute;
import com.fennovel.sdk.http.base.HttpTaskRunner;

final class RouteResponseListener implements HttpTaskRunner.OnEventListener {
	final ActivityShadow shadow;

	RouteResponseListener(ActivityShadow shadow) {
		this.shadow = shadow;
	}

	public final void onSuccess(Object obj) {
		EntityRoute entityRoute = (EntityRoute) obj;
		if ((this.shadow == null) || (this.shadow.isFinishing())) {
			return;
		}
		if (entityRoute != null) {
			String smartlistStr = entityRoute.smartlist;
			if (!TextUtils.isEmpty(smartlistStr)) {
				String[] smartlistArray = smartlistStr.split(",");
				int i = 0;
				for (int len = smartlistArray.length; i < len; i++) {
					// Entries are lowercased but the session pin is compared as stored, so a match
					// needs a lowercase pin; entries are not trimmed, so a space after a comma
					// prevents a match.
					String str = smartlistArray[i].toLowerCase();
					if (JimiSession.getInstance().pin.equals(str)) {
						this.shadow.startICSSDK();
						return;
					}
				}
			}
			String jimilistStr = entityRoute.jimilist;
			if (!TextUtils.isEmpty(jimilistStr)) {
				String[] jimilistArray = jimilistStr.split(",");
				int i1 = 0;
				for (int len1 = jimilistArray.length; i1 < len1; i1++) {
					String str1 = jimilistArray[i1].toLowerCase();
					if (JimiSession.getInstance().pin.equals(str1)) {
						this.shadow.getDomain();
						return;
					}
				}
			}
			String percentStr = entityRoute.percent_android;
			if (!TextUtils.isEmpty(percentStr)) {
				// Example: with percent 30, a bucket of 17 starts the ICS SDK, while a bucket of
				// 45 falls through to getDomain.
				int percent = Integer.valueOf(percentStr);
				// the user's bucket (0-99) decides whether they fall into the rollout percentage
				if ((Math.abs(JimiSession.getInstance().pin.hashCode()) % 100) < percent) {
					this.shadow.startICSSDK();
					return;
				}
			}
			this.shadow.getDomain();
		} else {
			this.shadow.getDomain();
		}
	}

	public final void onException(int responseCode, String responseContent, String description, Exception e) {
		this.shadow.getDomain();
	}

	public final void onServerException(int responseCode, String responseContent, String description1) {
		this.shadow.getDomain();
	}
}
