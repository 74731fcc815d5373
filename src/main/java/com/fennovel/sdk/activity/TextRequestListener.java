/*
 * On what 1 with a non-null obj, passes the activity's handler and its stored mTRequestText, not
 * msg.obj, to ChatUtils.handleTextResult. Exceptions are swallowed.
 */
package com.fennovel.sdk.activity;

import android.os.Message;

import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.utils.ChatUtils;

/**
 * 发送文本消息的监听器
 */
final class TextRequestListener implements HttpTaskRunner.IEventListener {

	final MainActivity activity;

	TextRequestListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinished(Message msg) {
		try {
			if (msg.what == 1 && msg.obj != null) {
				ChatUtils.handleTextResult(activity.handler, activity.mTRequestText);
			}
		} catch (Exception e) {
		}

	}

}
