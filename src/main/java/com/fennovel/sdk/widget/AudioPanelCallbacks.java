/*
 * Forwards voice-recognition events from AudioButton to the panel's recordCallback and keeps the
 * audio button's label in step: it shows the recording label when a session starts and goes back
 * to the idle label when the session ends, is cancelled or fails. SpeechRecognizerListener calls
 * onCancelling when speech ends and onError2 on errors. onEnd2 resets the label before it notifies
 * recordCallback, while onCancelling and onError2 notify it first. Every method logs a matching
 * entry and exit line around its work.
 */
package com.fennovel.sdk.widget;

import com.fennovel.sdk.utils.Logger;

/**
 * 声音事件的回调
 */
final class AudioPanelCallbacks implements AudioButton.RecognitionCallback {
    final ChattingBottomPanel panel;

    AudioPanelCallbacks(ChattingBottomPanel bottomPanel) {
        this.panel = bottomPanel;
    }

    final public void onStart() {
        Logger.debug("ChattingBottomPanel", "------ onStarted() ------>");
        // The label stays in the recording state until one of the end, cancel or error methods
        // below sets the idle text back.
        panel.audioButton.setText("松开发送");
        panel.recordCallback.onStarted();
        Logger.debug("ChattingBottomPanel", "<------ onStarted() ------");
    }

    final public void onCancelChanged(boolean cancel) {
        Logger.debug("ChattingBottomPanel", "------ onTouchChange() ------>");
        panel.recordCallback.onTouchChange(cancel);
        Logger.debug("ChattingBottomPanel", "<------ onTouchChange() ------");
    }

    final public void onEnd2() {
        Logger.info("ChattingBottomPanel", "------ onChangeUi() ------>");
        panel.audioButton.setText("按住说话");
        panel.recordCallback.onChangeUi();
        Logger.debug("ChattingBottomPanel", "<------ onChangeUi() ------");
    }

    /**
     * The recognized text is passed through unchanged; recordCallback must be set before
     * recognition starts, or the call fails.
     */
    final public void onResult2(String result) {
        Logger.debug("ChattingBottomPanel", "------ onResult() ------>");
        panel.recordCallback.onResult(result);
        Logger.debug("ChattingBottomPanel", "<------ onResult() ------");
    }

    final public void onCancelling() {
        Logger.debug("ChattingBottomPanel", "------ onEnd() ------>");
        panel.recordCallback.onEnd();
        panel.audioButton.setText("按住说话");
        Logger.debug("ChattingBottomPanel", "<------ onEnd() ------");
    }

    final public void onError2(String msg) {
        Logger.debug("ChattingBottomPanel", "------ onError() ------>");
        panel.recordCallback.onError(msg);
        panel.audioButton.setText("按住说话");
        Logger.debug("ChattingBottomPanel", "<------ onError() ------");
    }
}
