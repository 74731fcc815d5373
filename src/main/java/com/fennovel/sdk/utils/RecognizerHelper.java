package com.fennovel.sdk.utils;

import com.fennovel.sdk.JimiSession;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * 科大讯飞语音听写的进程内单例: one SpeechRecognizer (cloud engine, JSON results) shared by the
 * chat screen's AudioButton and the H5 page (ActivityWebJs).
 */
public class RecognizerHelper {
    private static RecognizerHelper instance = null;

    private SpeechRecognizer recognizer;
    private RecognizerListener listener;

    public static synchronized RecognizerHelper getInstance() {
        if (null == instance) {
            instance = new RecognizerHelper();
        }
        return instance;
    }

    private RecognizerHelper() {
        recognizer = SpeechRecognizer.createRecognizer(JimiSession.getInstance().getContext(), null);
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
    }

    /**
     * The listener of the next start; results of a session go to the listener it started with.
     */
    public final void setListener(RecognizerListener listener) {
        this.listener = listener;
    }

    public final void start() {
        recognizer.startListening(listener);
    }

    /**
     * Ends recording; the recognised text follows through the listener.
     */
    public final void stop() {
        recognizer.stopListening();
    }

    /**
     * Ends the session without a result.
     */
    public final void cancel() {
        recognizer.cancel();
    }
}
