package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the iFlytek MSC SDK's speech synthesizer. Synthesis is iFlytek's cloud plus the
 * device's audio output, neither of which is here: startSpeaking reports the text as spoken in one
 * go, on the calling thread: begin, buffer and speaking progress to 100 %, then completed without
 * error.
 */
public class SpeechSynthesizer {

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return synthesizer;
    }

    /**
     * Parameters shape the voice (speaker, speed, pitch, volume); the stand-in has no voice.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        listener.onSpeakBegin();
        listener.onBufferProgress(100, 0, text.length(), null);
        listener.onSpeakProgress(100, 0, text.length());
        listener.onCompleted(null);
        return ErrorCode.SUCCESS;
    }

    /**
     * Nothing is playing once startSpeaking has returned.
     */
    public void stopSpeaking() {
    }

    public boolean destroy() {
        return true;
    }
}
