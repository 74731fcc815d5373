/*
 * On the UI thread, and only while the session flag is false, passes code 0, an empty string, the
 * recognizer's result string and "1" to jimiMvoiceRecResult.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.JimiSession;

final class ResultRunnable implements Runnable{

	final ResultThread thread;

	ResultRunnable(final ResultThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		if (!JimiSession.getInstance().enabled){
			thread.listener.activity.jimiMvoiceRecResult(0, "", thread.result.getResultString(), "1");
		}
	}

}
