/*
 * Runnable that, when run, tells the process-wide RecognizerHelper instance to stop, the same
 * instance PermissionResultListener starts.
 */
package com.fennovel.sdk.widget;

import com.fennovel.sdk.utils.RecognizerHelper;

final class StopRecordTask implements Runnable {
    final AudioButton button;

    StopRecordTask(AudioButton audioButton) {
        this.button = audioButton;
    }

    final public void run() {
        RecognizerHelper recognizerHelper = RecognizerHelper.getInstance();
        recognizerHelper.stop();
    }
}
