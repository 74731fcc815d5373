/*
 * Started from RecognizerListener2.onError for an error with an empty description; run only posts
 * an EmptyDescriptionErrorRunnable to the activity's UI thread.
 */
package com.fennovel.sdk.activity;

final class EmptyDescriptionErrorThread extends Thread{

	final RecognizerListener2 listener;

	EmptyDescriptionErrorThread(final RecognizerListener2 listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.runOnUiThread(new EmptyDescriptionErrorRunnable(this));
	}

}
