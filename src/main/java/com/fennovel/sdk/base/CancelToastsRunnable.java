/*
 * Cancels both the plain and the positive toast; both activity fields must already be non-null
 * when it runs.
 */
package com.fennovel.sdk.base;

/**
 * 用于取消所有Toast的内部类
 */
final class CancelToastsRunnable implements Runnable {
	final ActivityBase activity;
	CancelToastsRunnable(ActivityBase activity) {
		this.activity = activity;
	}
	public final void run() {
		this.activity.mToast.cancel();
		this.activity.mPositiveToast.cancel();
	}
}
