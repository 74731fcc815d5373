/*
 * Replaces any visible loading fragment on ActivityShadow with a new FragmentLoading, shown
 * through a fresh transaction tagged with the class name.
 */
package com.fennovel.sdk.activity;

import android.support.v4.app.FragmentTransaction;

import com.fennovel.sdk.fragment.FragmentLoading;
import com.fennovel.sdk.utils.Logger;

final class ShowLoadingRunnable implements Runnable {
	final ActivityShadow shadow;

	ShowLoadingRunnable(ActivityShadow shadow) {
		this.shadow = shadow;
	}

	public final void run() {
		// The check runs before a new instance is created, so it sees a fragment shown
		// earlier.
		if (this.shadow.loadingFragment != null && this.shadow.loadingFragment.isVisible()) {
			this.shadow.dismissLoading();
		}
		this.shadow.loadingFragment = FragmentLoading.newInstance();
		FragmentTransaction transaction = this.shadow.getSupportFragmentManager().beginTransaction();
		try {
			// show commits the transaction, which can throw once the activity has saved its state;
			// the failure is logged and the new instance stays in loadingFragment.
			this.shadow.loadingFragment.show(transaction, FragmentLoading.class.getName());
		} catch (Exception e) {
			Logger.error("ActivityShadow", "------ ActivityBase.showLoading(),runOnUiThread(), Exception: ------", e);
		}
	}
}
