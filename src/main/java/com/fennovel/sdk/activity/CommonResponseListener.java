/*
 * When the task reports what 1 with a non-null obj, passes the whole message and the activity's
 * handler to ChatUtils.handleSatisfiedResult. Other outcomes and exceptions are dropped.
 */
package com.fennovel.sdk.activity;

import android.os.Message;

import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.utils.ChatUtils;

/**
 * 通用请求结果的监听器
 */
final class CommonResponseListener implements HttpTaskRunner.IEventListener {
	final MainActivity activity;

	CommonResponseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinished(Message msg) {
		try {
			if (msg.what == 1 && msg.obj != null) {
				ChatUtils.handleSatisfiedResult(msg, activity.handler);
			}
		} catch (Exception e) {
		}

	}

}
