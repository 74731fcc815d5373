package com.jd.csp.speexsdk.sdk;

import com.jd.csp.speexsdk.b.SpeexUploader;
import com.jd.csp.speexsdk.b.UploadTask;
import com.jd.csp.speexsdk.c.AudioRecorder;

/**
 * Speech recognizer.
 *
 * Performs speech to text (ASR) and receives result.
 *
 */
public class JdSpeechRecognizer {
    private boolean isListening;
    private AudioRecorder recorderInstance = null;
    private JdRecognizerListener jdRecognizerListener;

    /**
     * Starts listening.
     *
     * @return 0 on success, 1 if already listening.
     */
    public int startListening(JdRecognizerListener JdRecognizerListener) {

        int errorCode = 0;
        if (!this.isListening) {
            this.jdRecognizerListener = JdRecognizerListener;
            recorderInstance = new AudioRecorder("");
            recorderInstance.setRecording(true);
            recorderInstance.setListener(this.jdRecognizerListener);
            SpeexUploader speexUploader = new SpeexUploader("asr-server.example", 80, false);
            speexUploader.setListener(this.jdRecognizerListener);
            new Thread(recorderInstance).start();
            UploadTask uploader = new UploadTask();
            uploader.setRecorder(recorderInstance);
            uploader.setUploader(speexUploader);
            new Thread(uploader).start();
            this.isListening = true;
        } else {
            errorCode = 1;
        }
        return errorCode;
    }

    /**
     * Stops listening.
     *
     * @return 0 on success, 1 if not listening, 2 if there is no recorder.
     */
    public int stopListening() {
        int errorCode = 0;
        if (this.isListening) {
            // recorderInstance is null here only if setIsListening(true) was called before any
            // startListening, because startListening assigns it before setting the flag.
            if (recorderInstance != null) {
                // Only stops recording; the upload thread started in startListening is not stopped
                // here.
                this.recorderInstance.setRecording(false);
                this.isListening = false;
            } else {
                //没获取成功 停止失败
                errorCode = 2;
            }
        } else {
            errorCode = 1;
        }
        return errorCode;
    }

    /**
     * Gets recognizer status.
     *
     * @return True if it is running ASR.
     */
    public boolean isListening() {
        return isListening;
    }

    /**
     * Changes only the flag. Setting it to false lets startListening create a new recorder without
     * stopping the current one.
     */
    public void setIsListening(boolean isListening) {
        this.isListening = isListening;
    }
}
