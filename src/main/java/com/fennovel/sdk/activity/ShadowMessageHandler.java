/*
 * Turns message 1 from ActivityShadow into a DnsLookupTask, passing along the failure details
 * stored in the message bundle.
 */
package com.fennovel.sdk.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennovel.sdk.AppConfig;

final class ShadowMessageHandler extends Handler {
	final ActivityShadow shadow;

	ShadowMessageHandler(ActivityShadow shadow) {
		this.shadow = shadow;
	}

	public final void handleMessage(Message msg) {
		if ((msg != null) && (msg.what == 1) && (msg.getData() != null)) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				// Bundle keys must match the sender's spelling, including "excetpionStr"; the
				// lookup target is the host of imageHostUrl, so "img.host/" gives "img.host".
				this.shadow.new DnsLookupTask(bundle.getString("type"), bundle.getString("responseCode"), bundle.getString("description"), bundle.getString("responseContent"),
						bundle.getString("excetpionStr")).execute(new String[] { Uri.parse("https://" + AppConfig.imageHostUrl).getHost() });
			}
		}
	}
}
