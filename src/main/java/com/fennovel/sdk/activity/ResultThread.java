/*
 * Holds one recognizer result. When started from onResult, it posts a ResultRunnable to the
 * activity's UI thread to deliver that result.
 */
package com.fennovel.sdk.activity;

import com.jd.csp.speexsdk.sdk.JdRecognizerResult;

final class ResultThread extends Thread {

	final RecognizerListener2 listener;
	final JdRecognizerResult result;

	ResultThread(final RecognizerListener2 listener, final JdRecognizerResult result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public final void run() {
		listener.activity.runOnUiThread(new ResultRunnable(this));
	}

}
