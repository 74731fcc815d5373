/*
 * Started when onError receives a null error; run only posts a NullErrorRunnable to the activity's
 * UI thread.
 */
package com.fennovel.sdk.activity;

final class NullErrorThread extends Thread {

	final RecognizerListener2 listener;

	NullErrorThread(final RecognizerListener2 listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.runOnUiThread(new NullErrorRunnable(this));
	}

}
