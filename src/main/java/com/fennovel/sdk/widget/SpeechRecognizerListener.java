/*
 * Bridges iFlytek recognizer events to AudioButton. Each callback first returns if the button or
 * its context is null, so events that arrive after the view is gone do nothing except log. At the
 * end of speech it calls the button's callback onCancelling. On an error it cancels the shared
 * RecognizerHelper and passes the error's plain description to onError2. Results go to
 * AudioButton.handleResult with the isLast flag. Volume changes and other events are only logged.
 * The button's callback is read again on each event and may be null, in which case the
 * notification is skipped.
 */
package com.fennovel.sdk.widget;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.RecognizerHelper;

/**
 * 语音识别——录音监听
 */
final class SpeechRecognizerListener implements RecognizerListener {

    /**
     * The button whose callback and result handling receive every event.
     */
    final AudioButton button;

    SpeechRecognizerListener(AudioButton audioButton) {
        button = audioButton;
    }

    @Override
    public void onBeginOfSpeech() {
        Logger.debug("AudioButton", "------ onBeginOfSpeech() ------>");
        // The recognizer may still report events after the button has lost its context; the guard
        // stops them there.
        if(button == null || button.getContext() == null){
            Logger.debug("AudioButton", "<------ onBeginOfSpeech() ,this == null ------");
            return ;
        }
        Logger.debug("AudioButton", "<------ onBeginOfSpeech() ------");
    }

    @Override
    public void onEndOfSpeech() {
        Logger.debug("AudioButton", "------ onEndOfSpeech() ------>");
        if(button == null || button.getContext() == null){
            Logger.debug("AudioButton", "<------ onEndOfSpeech() ,this == null ------");
            return ;
        }
        // Read at event time, so a callback set or cleared during recognition takes effect on the
        // next event.
        AudioButton.RecognitionCallback callback = button.callback;
        if (callback != null) {
            callback.onCancelling();
        }
        Logger.debug("AudioButton", "<------ onEndOfSpeech() ------");
    }

    @Override
    public void onError(SpeechError error) {

        Logger.debug("AudioButton", "------ onError() ------>");
        if(button == null || button.getContext() == null){
            Logger.debug("AudioButton", "<------ onError() ,this == null ------");
            return ;
        }
        // Cancels the shared recognizer before the UI is notified, so the session is over by the
        // time the callback resets the button.
        RecognizerHelper.getInstance().cancel();
        if (error != null) {
            Logger.error("AudioButton", "<------ RecognizerListener.onError() ,error=" + error.toString());
        }
        AudioButton.RecognitionCallback callback = button.callback;
        if (callback != null) {
            // The callback gets the error's readable description, not the SpeechError object.
            callback.onError2(error.getPlainDescription(true));
        }
        Logger.debug("AudioButton", "<------ onError() ------");
    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        Logger.info("AudioButton", "------ RecognizerListener.onResult() ------>");
        if (button == null || button.getContext() == null) {
            Logger.error("AudioButton", "<------ RecognizerListener.onResult() ,this == null ------");
            return;
        }

        // Logs the raw result string before it is handed on.
        Log.i("AudioButton", "------ RecognizerListener.onResult() ------results:" + result.getResultString());
        // Every result is passed to handleResult; the final one also ends the session's words.
        AudioButton.handleResult(button, result, isLast);
        // isLast only changes which line is logged here; handleResult already received the flag.
        if (isLast) {
            Log.i("AudioButton", "------ RecognizerListener.onResult(),isLast------results:" + result.getResultString());
        } else {
            Logger.debug("AudioButton", "<------ RecognizerListener.onResult() ------");
        }
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {

        Logger.debug("AudioButton", "------ onVolumeChanged() ------>");
        if (button == null || button.getContext() == null) {
            Logger.debug("AudioButton", "<------ onVolumeChanged() ,this == null ------");
            return;
        }

        // Volume and buffer length are logged only; the audio bytes are not forwarded.
        Log.i("AudioButton", "------ RecognizerListener.onVolumeChanged(),返回音频数据：volume=" + volume);
        Log.i("AudioButton", "------ RecognizerListener.onVolumeChanged(),返回音频数据：data[]=" + data.length);
        Logger.debug("AudioButton", "<------ onVolumeChanged() ------");

    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle extras) {
        Logger.debug("AudioButton", "------ onEvent() ------>");
        if (button == null || button.getContext() == null) {
            Logger.debug("AudioButton", "<------ onEvent() ,this == null ------");
            return;
        }

        // Event type and both arguments are logged without being acted on.
        Logger.info("AudioButton", "------ RecognizerListener.onEvent() ,eventType=" + eventType + ",arg1=" + arg1 + ",arg2=" + arg2);
        Logger.debug("AudioButton", "<------ onEvent() ------");


    }
}
