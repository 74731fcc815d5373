package com.jd.csp.speexsdk.sdk;

import android.os.Bundle;

/**
 * JdSpeechRecognizer passes one listener to both the recorder and the uploader, and each of these
 * runs on its own thread started in startListening.
 */
public interface JdRecognizerListener {
    /**
     * Result of ASR.
     *
     * @param recognizerResult result of ASR.
     * @param isLast           Indicates the endpoint of the session.
     */
    public void onResult(JdRecognizerResult recognizerResult, boolean isLast);

    /**
     * A session has begun.
     */
    public void onBeginOfSpeech();

    /**
     * A termination of recording.
     */
    public void onEndOfSpeech();

    /**
     * A notification that the sound level has changed.
     *
     * @param volume The current sound level.
     * @param data   The audio data.
     */
    public void onVolumeChanged(int volume, byte[] data);

    /**
     * An error has occurred.
     */
    public void onError(JdSpeechError error);

    /**
     * An event has triggered.
     *
     * @param arg1      A first argument.
     * @param arg2      A second argument.
     * @param obj       An object.
     */
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
