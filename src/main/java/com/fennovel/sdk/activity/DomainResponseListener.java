/*
 * Applies a domain lookup result to AppConfig and then continues to login. Both failure callbacks
 * end in toLogin, and so does onSuccess unless the activity is finishing, so a failed lookup keeps
 * the existing host URLs.
 */
package com.fennovel.sdk.activity;

import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.entity.EntityDomain;
import com.fennovel.sdk.http.base.HttpTaskRunner;

final class DomainResponseListener implements HttpTaskRunner.OnEventListener {
	final ActivityShadow shadow;

	DomainResponseListener(ActivityShadow shadow) {
		this.shadow = shadow;
	}

	public final void onSuccess(Object obj) {
		EntityDomain entityDomain = (EntityDomain) obj;
		if ((this.shadow == null) || (this.shadow.isFinishing())) {
			return;
		}
		if ((("1".equals(entityDomain.code)) || ("0".equals(entityDomain.code))) && (!TextUtils.isEmpty(entityDomain.data))) {
			// Normalizes to a trailing slash for both host fields: data "a.b/c" becomes "a.b/c/",
			// while "a.b/c/" is stored unchanged.
			if (entityDomain.data.lastIndexOf("/") == entityDomain.data.length() - 1) {
				AppConfig.hostUrl = entityDomain.data;
				AppConfig.imageHostUrl = entityDomain.data;
			} else {
				AppConfig.hostUrl = entityDomain.data + "/";
				AppConfig.imageHostUrl = entityDomain.data + "/";
			}
		}
		this.shadow.toLogin();
	}

	public final void onException(int responseCode, String responseContent, String description, Exception e) {
		this.shadow.toLogin();
	}

	public final void onServerException(int responseCode, String responseContent, String description) {
		this.shadow.toLogin();
	}
}
