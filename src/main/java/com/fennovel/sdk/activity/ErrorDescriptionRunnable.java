/*
 * On the UI thread, acts only while the session flag is false: it sets the flag true and passes
 * 1004, the error's description, an empty string and "0" to jimiMvoiceRecResult.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.JimiSession;

final class ErrorDescriptionRunnable implements Runnable {

	final ErrorDescriptionThread thread;

	ErrorDescriptionRunnable(final ErrorDescriptionThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		if (!JimiSession.getInstance().enabled){
			JimiSession.getInstance().enabled = true;
			thread.listener.activity.jimiMvoiceRecResult(1004, thread.error.getErrorDescription(), "", "0");
		}
	}

}
