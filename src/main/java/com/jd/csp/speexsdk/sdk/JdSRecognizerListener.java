/*
 * Starts audio capture and upload when speech begins and stops capture when it ends; every other
 * callback does nothing. onBeginOfSpeech runs the recorder and an UploadTask on two new threads,
 * and the task is given both the recorder and a SpeexUploader.
 */
package com.jd.csp.speexsdk.sdk;

import android.os.Bundle;

import com.jd.csp.speexsdk.b.SpeexUploader;
import com.jd.csp.speexsdk.b.UploadTask;
import com.jd.csp.speexsdk.c.AudioRecorder;

public class JdSRecognizerListener implements JdRecognizerListener {
    private AudioRecorder recorderInstance = null;
    private Boolean isstart = false;

    @Override
    public void onBeginOfSpeech() {
        // Each call replaces recorderInstance, so onEndOfSpeech stops only the most recent
        // recorder.
        isstart = true;
        recorderInstance = new AudioRecorder("");
        recorderInstance.setRecording(true);
        SpeexUploader speexUploader = new SpeexUploader("10.8.65.85", 8080, true);
        new Thread(recorderInstance).start();
        UploadTask uploader = new UploadTask();
        uploader.setRecorder(recorderInstance);
        uploader.setUploader(speexUploader);
        new Thread(uploader).start();
    }

    public void onError(JdErrorCode error) {

    }

    @Override
    public void onEndOfSpeech() {
        if (recorderInstance != null) {
            // Only the recorder's flag is turned off; no reference to the upload task is kept, so
            // that task is not stopped here.
            this.recorderInstance.setRecording(false);
            isstart = false;
        }
    }

    @Override
    public void onResult(JdRecognizerResult recognizerResult, boolean isLast) {

    }

    @Override
    public void onVolumeChanged(int i, byte[] ints) {

    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    @Override
    public void onError(JdSpeechError speechError) {

    }
}
