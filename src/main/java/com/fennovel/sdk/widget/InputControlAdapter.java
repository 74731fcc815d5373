/*
 * When the input control reports an action, this hides both the extension-file and smiley
 * containers, using GONE so they take no layout space.
 */
package com.fennovel.sdk.widget;

import android.view.View;

/**
 * 监听输入事件
 */
final class InputControlAdapter implements ChattingInputControlView.InputActionListener {
    final ChattingBottomPanel panel;

    InputControlAdapter(ChattingBottomPanel bottomPanel) {
        this.panel = bottomPanel;
    }

    final public void onActionTriggered() {
        this.panel.extFileContainer.setVisibility(View.GONE);
        this.panel.smileyContainer.setVisibility(View.GONE);
    }
}
