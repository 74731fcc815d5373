package com.fennovel.sdk.activity;

import android.view.View;

import com.fennovel.sdk.utils.Logger;

/**
 * Reloads the current page of the activity's webView (ActivityWeb or WebViewActivity) when the
 * view is clicked.
 */
final class ReloadClickListener implements View.OnClickListener {

	final ActivityWeb activity;
	final WebViewActivity webViewActivity;

	ReloadClickListener(final ActivityWeb activity) {
		this.activity = activity;
		this.webViewActivity = null;
	}

	ReloadClickListener(final WebViewActivity activity) {
		this.activity = null;
		this.webViewActivity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (activity == null) {
			webViewActivity.webView.reload();
			return;
		}
		Logger.info(activity.logTag, "------ onClick ------>");
		activity.webView.reload();
		Logger.info(activity.logTag, "<------ onClick ------");
	}

}
