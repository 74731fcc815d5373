/*
 * Runnable that stops speech recognition. When JimiSession.enabled is set it calls stop() on the
 * RecognizerHelper singleton; otherwise it stops listening on the activity's jdSpeechRecognizer.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.utils.RecognizerHelper;

final class StopRecordTask implements Runnable {
    final ActivityWebJs.DemoJavaScriptInterface jsInterface;

    StopRecordTask(ActivityWebJs.DemoJavaScriptInterface demoJavaScriptInterface) {
        this.jsInterface = demoJavaScriptInterface;
    }

    @Override
    public final void run() {
        // The returned instance is discarded; only the static enabled flag is read next.
        JimiSession.getInstance();
        if (JimiSession.enabled) {
            // Uses stop() where CancelRecordTask uses cancel(), so speech captured so far can
            // still be processed.
            RecognizerHelper.getInstance().stop();
        } else {
            this.jsInterface.webJs.jdSpeechRecognizer.stopListening();
        }
    }
}
