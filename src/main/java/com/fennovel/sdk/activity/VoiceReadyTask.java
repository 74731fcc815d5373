/*
 * Runnable that tells the loaded page that voice input is ready by running JIMI.Voice.ready() in
 * the activity's web view.
 */
package com.fennovel.sdk.activity;

final class VoiceReadyTask implements Runnable {
    final ActivityWebJs.VoiceBridge voiceBridge;

    VoiceReadyTask(ActivityWebJs.VoiceBridge voiceBridge) {
        this.voiceBridge = voiceBridge;
    }

    @Override
    public final void run() {
        // With a null web view the call is skipped and the task does nothing.
        if (this.voiceBridge.webJs.mWebview != null) {
            this.voiceBridge.webJs.mWebview.loadUrl("javascript:JIMI.Voice.ready()");
        }
    }
}
