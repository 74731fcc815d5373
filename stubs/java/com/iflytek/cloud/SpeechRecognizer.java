package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the iFlytek MSC SDK's dictation recognizer. Recognition is a device microphone plus
 * iFlytek's cloud, neither of which is here: the recognised text is what the caller or a test hands
 * to setNextResult before the session ends. stopListening delivers it as dictation JSON, as the
 * cloud does: a chunk with the words (isLast false), then a final chunk without words (isLast true).
 * With no text handed in, the session ends with error 10118 (no speech). Callbacks run on the
 * calling thread.
 */
public class SpeechRecognizer {
    private static volatile String nextResult;

    private RecognizerListener listener;
    private boolean listening;

    /**
     * The text the next session that ends with stopListening recognises; used once.
     */
    public static void setNextResult(String text) {
        nextResult = text;
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(ErrorCode.SUCCESS);
        }
        return recognizer;
    }

    /**
     * Parameters shape the cloud session (engine, language, result type); the stand-in always
     * answers in dictation JSON.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        if (listening) {
            return ErrorCode.ERROR_ENGINE_BUSY;
        }
        this.listener = listener;
        listening = true;
        listener.onBeginOfSpeech();
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        listener.onEndOfSpeech();
        String text = nextResult;
        nextResult = null;
        if (text == null || text.isEmpty()) {
            listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦."));
            return;
        }
        listener.onResult(new RecognizerResult(dictationJson(1, false, text)), false);
        listener.onResult(new RecognizerResult(dictationJson(2, true, null)), true);
    }

    /**
     * Ends the session with no further callbacks.
     */
    public void cancel() {
        listening = false;
    }

    private static String dictationJson(int sn, boolean last, String words) {
        String ws = words == null ? "" : "{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":" + JSONObject.quote(words) + "}]}";
        return "{\"sn\":" + sn + ",\"ls\":" + last + ",\"bg\":0,\"ed\":0,\"ws\":[" + ws + "]}";
    }
}
