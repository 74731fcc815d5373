/*
 * Shows a fresh FragmentLoading dialog and stores it in activity.loadingFragment, where
 * DismissLoadingRunnable later finds it. Nothing is shown when the activity is null or finishing,
 * and any exception from building or showing the dialog is logged rather than thrown.
 */
package com.fennovel.sdk.base;

import android.support.v4.app.FragmentTransaction;

import com.fennovel.sdk.fragment.FragmentLoading;
import com.fennovel.sdk.utils.Logger;

/**
 * 用于显示Loading框的内部类
 */
final class ShowLoadingRunnable implements Runnable {
	final ActivityBase activity;

	ShowLoadingRunnable(ActivityBase activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		try {
			if (activity != null && !activity.isFinishing()) {
				// A visible previous fragment is dismissed before a new fragment replaces
				// the reference.
				if (activity.loadingFragment != null && activity.loadingFragment.isVisible())
					this.activity.dismissLoading();
				this.activity.loadingFragment = FragmentLoading.newInstance();
				FragmentTransaction tagTransaction = this.activity
						.getSupportFragmentManager().beginTransaction();
				// show() commits the transaction under the class-name tag; a commit after the
				// activity's state is saved throws, which the catch below logs.
				activity.loadingFragment.show(tagTransaction,
						FragmentLoading.class.getName());
			} else {
				Logger.d(
						ActivityBase.TAG,
						"------ ActivityBase.showLoading().runOnUiThread(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
			}
		} catch (Exception ex9) {
			Logger.e(ActivityBase.TAG,
					"------ ActivityBase.showLoading().runOnUiThread().Exception{} ------",
					ex9);
		}
	}
}
