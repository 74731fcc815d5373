/*
 * Once the watched view gains focus, this collapses the extension and smiley panels and refreshes
 * the send buttons; losing focus changes nothing.
 */
package com.fennovel.sdk.widget;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
    final ChattingBottomPanel panel;

    FocusChangeListener(ChattingBottomPanel bottomPanel) {
        this.panel = bottomPanel;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ChattingBottomPanel.hideExtPanel(this.panel);
            ChattingBottomPanel.hideSmileyPanel(this.panel);
            ChattingBottomPanel.refreshSendButtons(this.panel);
        }

    }
}
