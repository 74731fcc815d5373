/*
 * Shows a string resource as a message through the activity's two-argument showMessage, passing
 * the flag through unchanged.
 */
package com.fennovel.sdk.base;

/**
 * 用于显示一个消息的内部类
 */
final class DelayedMessageRunnable implements Runnable {
	final ActivityBase activity;
	final int messageResId;
	final boolean flag;
	DelayedMessageRunnable(ActivityBase activity, int resId, boolean flag) {
		this.activity = activity;
		this.messageResId = resId;
		this.flag = flag;
	}

	public final void run() {
		// A resource id of zero or less is skipped, so nothing is shown.
		if (this.messageResId > 0) {
			int tmpResId = this.messageResId;
			activity.showMessage(flag, activity.getString(tmpResId));
		}
	}
}
