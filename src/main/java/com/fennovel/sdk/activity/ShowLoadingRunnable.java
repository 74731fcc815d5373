package com.fennovel.sdk.activity;

import android.support.v4.app.FragmentTransaction;

import com.fennovel.sdk.fragment.FragmentLoading;
import com.fennovel.sdk.utils.Logger;

/**
 * Builds a fresh loading fragment and shows it through a new transaction on the shadow's fragment
 * manager.
 */
final class ShowLoadingRunnable implements Runnable {
	final ActivityShadow shadow;

	ShowLoadingRunnable(ActivityShadow shadow) {
		this.shadow = shadow;
	}

	public final void run() {
		this.shadow.loadingFragment = FragmentLoading.newInstance();
		// The instance was just created, so this check sees the new fragment, not one shown
		// earlier.
		if (this.shadow.loadingFragment.isVisible()) {
			this.shadow.dismissLoading();
		}
		FragmentTransaction transaction = this.shadow.getSupportFragmentManager().beginTransaction();
		try {
			// A failed show is logged and swallowed so the caller's thread keeps running.
			this.shadow.loadingFragment.show(transaction, FragmentLoading.class.getName());
		} catch (Exception e) {
			Logger.error("ActivityShadow", "------ ActivityBase.showLoading(),runOnUiThread(), Exception: ------", e);
		}
	}
}
