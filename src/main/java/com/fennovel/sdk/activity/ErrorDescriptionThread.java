/*
 * Carries a recognizer error that has a description. When started, it posts an
 * ErrorDescriptionRunnable so that the report reaches the activity on its UI thread.
 */
package com.fennovel.sdk.activity;

import com.jd.csp.speexsdk.sdk.JdSpeechError;

final class ErrorDescriptionThread extends Thread {

	final RecognizerListener2 listener;
	final JdSpeechError error;

	ErrorDescriptionThread(final RecognizerListener2 listener, final JdSpeechError error) {
		this.listener = listener;
		this.error = error;
	}

	@Override
	public final void run() {
		listener.activity.runOnUiThread(new ErrorDescriptionRunnable(this));
	}

}
