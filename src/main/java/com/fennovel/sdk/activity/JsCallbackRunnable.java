/*
 * Calls the page's JIMI.Voice.sdkCallback with result as a quoted string by loading a javascript:
 * URL into the web view, and skips the call when the web view is null.
 */
package com.fennovel.sdk.activity;

final class JsCallbackRunnable implements Runnable {

	final ActivityWebJs activity;
	final String result;

	JsCallbackRunnable(final ActivityWebJs activity, final String result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public final void run() {
		final String url = "javascript:JIMI.Voice.sdkCallback(\"" + result + "\")";
		if (null != activity.mWebview) {
			activity.mWebview.loadUrl(url);
		}
	}

}
