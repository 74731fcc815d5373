/*
 * On every touch of the watched view, this hides the panel's smiley area and returns false so the
 * view still handles the event itself.
 */
package com.fennovel.sdk.widget;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
    final ChattingBottomPanel panel;

    TouchListener(ChattingBottomPanel bottomPanel) {
        this.panel = bottomPanel;
    }

    final public boolean onTouch(View view, MotionEvent event) {
        ChattingBottomPanel.hideSmileyPanel(this.panel);
        return false;
    }
}
