/*
 * On the UI thread, acts only while the session flag is false: it sets the flag true and reports
 * 1004 with a fixed message through jimiMvoiceRecResult.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.JimiSession;

final class NullErrorRunnable implements Runnable{

	final NullErrorThread thread;

	NullErrorRunnable(final NullErrorThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		if (!JimiSession.getInstance().enabled){
			JimiSession.getInstance().enabled = true;
			thread.listener.activity.jimiMvoiceRecResult(1004, "翻译异常", "", "0");
		}
	}

}
