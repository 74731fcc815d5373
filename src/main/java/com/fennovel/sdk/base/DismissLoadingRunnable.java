/*
 * Dismisses the activity's current loading fragment, if any, using dismissAllowingStateLoss so
 * dismissal does not fail after the activity's state is saved. A null or finishing activity is
 * only logged, and any exception is caught and logged rather than thrown.
 */
package com.fennovel.sdk.base;

import com.fennovel.sdk.utils.Logger;

/**
 * 关闭Loading框的内部类
 */
final class DismissLoadingRunnable implements Runnable {
	final ActivityBase activity;
	DismissLoadingRunnable(ActivityBase activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		try {
			if (activity != null && !activity.isFinishing()) {
				if (activity.loadingFragment != null) {
					activity.loadingFragment.dismissAllowingStateLoss();
				}
			} else {
				Logger.d(
						ActivityBase.TAG,
						"------ ActivityBase.dismissLoading().runOnUiThread(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
			}
		} catch (Exception ex) {
			Logger.e(
					ActivityBase.TAG,
					"------ ActivityBase.dismissLoading().runOnUiThread(), Exception: ------",
					ex);
		}
	}
}
