/*
 * Dismisses the ActivityShadow loading fragment when run, skipping a finishing activity and a
 * fragment that is not resumed.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.utils.Logger;

final class DismissLoadingRunnable2 implements Runnable {
	final ActivityShadow shadow;

	DismissLoadingRunnable2(ActivityShadow shadow) {
		this.shadow = shadow;
	}

	public final void run() {
		try {
			if ((this.shadow == null) || (this.shadow.isFinishing())) {
				Logger.warn("ActivityShadow", "------ dismissLoading().runOnUiThread(), ActivityShadow.this is null || ActivityShadow.this.isFinishing() = true ------");
				return;
			}
			if ((this.shadow.loadingFragment != null) && (this.shadow.loadingFragment.isResumed())) {
				// dismissAllowingStateLoss avoids the exception a plain dismiss throws after state
				// has been saved; any other failure is caught and logged.
				this.shadow.loadingFragment.dismissAllowingStateLoss();
			}
		} catch (Exception e) {
			Logger.error("ActivityShadow", "------ ActivityShadow.dismissLoading().Exception{}, Exception: ------", e);
		}
	}
}
