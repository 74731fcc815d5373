/*
 * Chrome client for ActivityWeb that drives the activity's progress bar from page-load progress.
 * It adds debug logs around the title and geolocation-prompt callbacks and keeps the superclass
 * behaviour in each.
 */
package com.fennovel.sdk.activity;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import com.fennovel.sdk.utils.Logger;

final class WebProgressChromeClient extends WebChromeClient {

	final ActivityWeb activity;

	WebProgressChromeClient(final ActivityWeb activity) {
		this.activity = activity;
	}

	@Override
	public final void onGeolocationPermissionsHidePrompt() {
		Logger.debug(activity.logTag, "------ onGeolocationPermissionsHidePrompt() ------>");
		super.onGeolocationPermissionsHidePrompt();
		Logger.debug(activity.logTag, "<------ onGeolocationPermissionsHidePrompt() ------");
	}

	@Override
	public final void onReceivedTitle(final WebView view, final String title) {
		Logger.debug(activity.logTag, "------ onReceivedTitle() ------>");
		super.onReceivedTitle(view, title);
		Logger.debug(activity.logTag, "<------ onReceivedTitle() ------");
	}

	@Override
	public final void onProgressChanged(final WebView view, final int progress) {
		Logger.debug(activity.logTag, "------ onProgressChanged() ------>");

		// The bar is hidden only at exactly 100. Any lower value, for example 40, sets the bar to
		// 40 and shows it again if an earlier finished load left it GONE, so a reload shows
		// progress again.
		if (progress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setProgress(progress);
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
		}
		super.onProgressChanged(view, progress);
		Logger.debug(activity.logTag, "<------ onProgressChanged() ------");
	}

}
