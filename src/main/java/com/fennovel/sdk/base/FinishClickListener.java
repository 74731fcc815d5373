/*
 * Click listener that finishes the activity it holds whenever the view is clicked.
 */
package com.fennovel.sdk.base;

import android.view.View;

/**
 * 用于结束一个activity的内部类
 */
final class FinishClickListener implements View.OnClickListener {
	final ActivityBase activity;
	FinishClickListener(ActivityBase activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
