package com.fennovel.sdk.activity;

import android.view.View;

import com.fennovel.sdk.utils.Logger;

/**
 * Reloads the current page of the activity's webView when the view is clicked.
 */
final class ReloadClickListener implements View.OnClickListener {

	final ActivityWeb activity;

	ReloadClickListener(final ActivityWeb activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		Logger.info(activity.logTag, "------ onClick ------>");
		activity.webView.reload();
		Logger.info(activity.logTag, "<------ onClick ------");
	}

}
