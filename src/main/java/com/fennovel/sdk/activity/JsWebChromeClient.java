/*
 * Chrome client for ActivityWebJs's web view from the Tencent smtt WebChromeClient library. It
 * wraps the geolocation-prompt, title and progress callbacks in entry and exit info logs under the
 * activity's TAG and keeps the superclass behaviour for each.
 */
package com.fennovel.sdk.activity;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import com.fennovel.sdk.utils.Logger;

final class JsWebChromeClient extends WebChromeClient {

	final ActivityWebJs activity;

	JsWebChromeClient(final ActivityWebJs activity) {
		this.activity = activity;
	}

	@Override
	public final void onGeolocationPermissionsHidePrompt() {
		Logger.info(activity.TAG, "------ onGeolocationPermissionsHidePrompt() ------>");
		super.onGeolocationPermissionsHidePrompt();
		Logger.info(activity.TAG, "<------ onGeolocationPermissionsHidePrompt() ------");
	}

	@Override
	public final void onReceivedTitle(final WebView view, final String title) {
		Logger.info(activity.TAG, "------ onReceivedTitle() ------>");
		super.onReceivedTitle(view, title);
		Logger.info(activity.TAG, "<------ onReceivedTitle() ------");
	}

	/**
	 * Progress is only logged here; unlike WebProgressChromeClient, no progress bar is updated.
	 */
	@Override
	public final void onProgressChanged(final WebView view, final int progress) {
		Logger.info(activity.TAG, "------ onProgressChanged() ------>");
		super.onProgressChanged(view, progress);
		Logger.info(activity.TAG, "<------ onProgressChanged() ------");
	}

}
