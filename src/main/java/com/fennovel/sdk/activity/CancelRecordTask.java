/*
 * Runnable that cancels speech recognition. When JimiSession.enabled is set it cancels through the
 * RecognizerHelper singleton; otherwise it stops listening on the activity's jdSpeechRecognizer.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.utils.RecognizerHelper;

final class CancelRecordTask implements Runnable {
    final ActivityWebJs.DemoJavaScriptInterface jsInterface;

    CancelRecordTask(ActivityWebJs.DemoJavaScriptInterface demoJavaScriptInterface) {
        this.jsInterface = demoJavaScriptInterface;
    }

    @Override
    public final void run() {
        // The returned instance is discarded; only the static enabled flag is read next.
        JimiSession.getInstance();
        if (JimiSession.enabled) {
            RecognizerHelper.getInstance().cancel();
        } else {
            this.jsInterface.webJs.jdSpeechRecognizer.stopListening();
        }
    }
}
