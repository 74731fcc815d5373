/*
 * On the UI thread, acts only while the session flag is false: it sets the flag true and shows a
 * short fixed toast for a recognizer error that has no description.
 */
package com.fennovel.sdk.activity;

import android.widget.Toast;

import com.fennovel.sdk.JimiSession;

final class EmptyDescriptionErrorRunnable implements Runnable {

	final EmptyDescriptionErrorThread thread;

	EmptyDescriptionErrorRunnable(final EmptyDescriptionErrorThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		if (!JimiSession.getInstance().enabled){
			JimiSession.getInstance().enabled = true;
			Toast.makeText(thread.listener.activity, "翻译异常", Toast.LENGTH_SHORT).show();
		}
	}

}
