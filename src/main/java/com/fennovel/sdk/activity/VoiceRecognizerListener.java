/*
 * Forwards iFlytek speech recognizer callbacks to ActivityWebJs and acts only while the activity
 * is not finishing. Begin of speech reports a successful open to the page. An error cancels the
 * shared RecognizerHelper session and reports code 1004 with the error text. Each result with
 * isLast false goes to handleResult. End of speech, volume and event callbacks only log.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.RecognizerHelper;

final class VoiceRecognizerListener implements RecognizerListener {
    /**
     * Activity that receives the results; each callback checks that it is not finishing before
     * acting.
     */
    final ActivityWebJs webJs;

    VoiceRecognizerListener(ActivityWebJs js) {
        this.webJs = js;
    }

    @Override
    public final void onBeginOfSpeech() {
        Logger.info(this.webJs.TAG, "------ onBeginOfSpeech() ------>");
        if (this.webJs != null && !this.webJs.isFinishing()) {
            // Code 0 tells the page that opening the recognizer succeeded; the Chinese text says
            // that iFlytek voice opened successfully.
            this.webJs.jimiMvoiceRecOpenCallback(0, "打开科大讯飞语音翻译成功");
            Logger.info(this.webJs.TAG, "<------ onBeginOfSpeech() ------");
            return;
        }
        Logger.info(this.webJs.TAG, "<------ onBeginOfSpeech() ,this == null ------");
    }

    @Override
    public final void onError(SpeechError error) {
        Logger.info(this.webJs.TAG, "------ onError() ------>");
        if (this.webJs != null && !this.webJs.isFinishing()) {
            // The shared helper session is cancelled before the page is told of the failure.
            RecognizerHelper.getInstance().cancel();
            if (error != null) {
                Logger.error(this.webJs.TAG, "<------ RecognizerListener.onError() ,error=" + error.toString());
            }
            // Reports code 1004 with the error text, an empty result string and "0" as the last
            // argument.
            this.webJs.jimiMvoiceRecResult(1004, error.toString(), "", "0");
            Logger.info(this.webJs.TAG, "<------ onError() ------");
            return;
        }
        Logger.info(this.webJs.TAG, "<------ onError() ,this == null ------");
    }

    @Override
    public final void onEndOfSpeech() {
        Logger.info(this.webJs.TAG, "------ onEndOfSpeech() ------>");
        if (this.webJs != null && !this.webJs.isFinishing()) {
            Logger.info(this.webJs.TAG, "<------ onEndOfSpeech() ------");
        } else {
            Logger.info(this.webJs.TAG, "<------ onEndOfSpeech() ,this == null ------");
        }
    }

    @Override
    public final void onResult(RecognizerResult results, boolean isLast) {
        Logger.info(this.webJs.TAG, "------ RecognizerListener.onResult() ------>");
        if (this.webJs != null && !this.webJs.isFinishing()) {
            Log.i(this.webJs.TAG, "------ RecognizerListener.onResult() ------results:" + results.getResultString());
            // The final callback is only logged and never forwarded, so only results with isLast
            // false reach handleResult.
            if (isLast) {
                Log.i(this.webJs.TAG, "------ RecognizerListener.onResult(),isLast------results:" + results.getResultString());
                return;
            } else {
                // handleResult on the activity interprets the recognizer output; this listener
                // passes the object through unchanged.
                this.webJs.handleResult(results);
                Logger.info(this.webJs.TAG, "<------ RecognizerListener.onResult() ------");
                return;
            }
        }
        Logger.error(this.webJs.TAG, "<------ RecognizerListener.onResult() ,this == null ------");
    }

    @Override
    public final void onVolumeChanged(int volume, byte[] data) {
        Logger.info(this.webJs.TAG, "------ onVolumeChanged() ------>");
        if (this.webJs != null && !this.webJs.isFinishing()) {
            Log.i(this.webJs.TAG, "------ RecognizerListener.onVolumeChanged(),返回音频数据：volume=" + volume);
            // Only the buffer length is logged, never the audio bytes themselves.
            Log.i(this.webJs.TAG, "------ RecognizerListener.onVolumeChanged(),返回音频数据：data[]=" + data.length);
            Logger.info(this.webJs.TAG, "<------ onVolumeChanged() ------");
            return;
        }
        Logger.info(this.webJs.TAG, "<------ onVolumeChanged() ,this == null ------");
    }

    @Override
    public final void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        Logger.info(this.webJs.TAG, "------ onEvent() ------>");
        if (this.webJs != null && !this.webJs.isFinishing()) {
            // Event codes and arguments are logged without being interpreted.
            Logger.info(this.webJs.TAG, "------ RecognizerListener.onEvent() ,eventType=" + eventType + ",arg1=" + arg1 + ",arg2=" + arg2);
            Logger.info(this.webJs.TAG, "<------ onEvent() ------");
            return;
        }
        Logger.info(this.webJs.TAG, "<------ onEvent() ,this == null ------");
    }
}
