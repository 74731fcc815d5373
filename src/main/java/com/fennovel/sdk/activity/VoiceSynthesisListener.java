/*
 * Turns text-to-speech playback events into status strings passed to activity.sdkCallBack: "0" for
 * begin, "1" for paused, "2" for resumed, "3" for completed without error and "4" for completed
 * with an error. The buffer, progress and event callbacks send nothing.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

final class VoiceSynthesisListener implements SynthesizerListener {

	final ActivityWebJs activity;

	VoiceSynthesisListener(final ActivityWebJs activity) {
		this.activity = activity;
	}

	@Override
	public final void onSpeakBegin() {

		activity.sdkCallBack("0");

	}

	@Override
	public final void onBufferProgress(final int progress, final int beginPos, final int endPos,
									   final String info) {

	}

	@Override
	public final void onSpeakProgress(final int progress, final int beginPos, final int endPos) {

	}

	@Override
	public final void onSpeakPaused() {

		activity.sdkCallBack("1");
	}

	@Override
	public final void onSpeakResumed() {

		activity.sdkCallBack("2");

	}

	@Override
	public final void onCompleted(final SpeechError error) {

		// onCompleted is the only callback that reports an error, and it sends only "4", without
		// the error's details.
		if (error == null) {
			activity.sdkCallBack("3");
		} else if (error != null) {
			activity.sdkCallBack("4");
		}

	}

	@Override
	public final void onEvent(final int eventType, final int arg1, final int arg2, final Bundle obj) {
	}

}
