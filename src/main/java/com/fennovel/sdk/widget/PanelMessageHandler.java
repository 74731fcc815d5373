/*
 * Runs on the looper of the thread that creates it and reveals one of the bottom panel's
 * containers, chosen by the message code.
 */
package com.fennovel.sdk.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PanelMessageHandler extends Handler {
    final ChattingBottomPanel panel;

    PanelMessageHandler(ChattingBottomPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message == null) {
            return;
        }

        // Code 1 shows the smiley container, code 2 the extended-file container; any other code,
        // or a null message, changes nothing.
        if (message.what == 1) {
            this.panel.smileyContainer.setVisibility(View.VISIBLE);
        } else if (message.what == 2) {
            this.panel.extFileContainer.setVisibility(View.VISIBLE);
        }
    }
}
