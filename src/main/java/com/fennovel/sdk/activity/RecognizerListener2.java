/*
 * Listener for the JdRecognizer speech SDK. Each result or error is moved onto a new thread that
 * posts to ActivityWebJs's UI thread; the begin, end, volume and event callbacks do nothing.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.csp.speexsdk.sdk.JdRecognizerListener;
import com.jd.csp.speexsdk.sdk.JdRecognizerResult;
import com.jd.csp.speexsdk.sdk.JdSpeechError;

final class RecognizerListener2 implements JdRecognizerListener {

	final ActivityWebJs activity;

	RecognizerListener2(final ActivityWebJs activity) {
		this.activity = activity;
	}

	@Override
	public final void onBeginOfSpeech() {

	}

	@Override
	public final void onEndOfSpeech() {

	}

	/**
	 * isLast is not checked, so every result the SDK sends starts its own thread and delivery.
	 */
	@Override
	public final void onResult(final JdRecognizerResult result, final boolean isLast) {
		new ResultThread(this, result).start();
	}

	@Override
	public final void onError(final JdSpeechError error) {

		// The three branches are a null error, an error whose description is null or empty
		// (TextUtils.isEmpty), and an error with text. Only the last branch forwards the
		// description.
		if (null == error) {
			new NullErrorThread(this).start();
		} else {
			if (TextUtils.isEmpty(error.getErrorDescription())) {
				new EmptyDescriptionErrorThread(this).start();
			} else {
				new ErrorDescriptionThread(this, error).start();
			}
		}
	}

	@Override
	public final void onVolumeChanged(final int volume, final byte[] data) {
	}

	@Override
	public final void onEvent(final int eventType, final int arg1, final int arg2, final Bundle obj) {
	}

}
