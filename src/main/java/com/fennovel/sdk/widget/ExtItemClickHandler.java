package com.fennovel.sdk.widget;

import android.view.View;
import android.widget.Toast;

final class ExtItemClickHandler implements ChattingBottomPanel.ExtendedFunctionAdapter.ItemClickListener {
    final ChattingBottomPanel panel;

    ExtItemClickHandler(ChattingBottomPanel bottomPanel) {
        this.panel = bottomPanel;
    }

    /**
     * Clicks that come less than 1000 ms after the last accepted click are dropped; only accepted
     * clicks move timestamp forward.
     */
    final public void onItemClick(View view) {
        ChattingBottomPanel panel = this.panel;
        long now = System.currentTimeMillis();
        // ignore clicks that follow the previous one within a second
        boolean tooSoon = true;
        if (now - panel.timestamp >= 1000L) {
            panel.timestamp = now;
            tooSoon = false;
        }

        if (!tooSoon) {
            // The view's tag must be a PendingExtItem, or the cast throws.
            ChattingBottomPanel.PendingExtItem tag = (ChattingBottomPanel.PendingExtItem) view.getTag();
            panel.extPanelListener.onExtPanelItemClick(tag.item.key);
            // show() is never called, so no toast appears.
            Toast.makeText(panel.context, tag.item.key, 0);
        }

    }
}
