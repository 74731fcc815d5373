/*
 * Runnable that hides the chat screen's prefix-suggestion layout with GONE. It skips the work when
 * the activity is null or finishing or the layout is absent, and it logs any exception.
 */
package com.fennovel.sdk.activity;

import android.view.View;

import com.fennovel.sdk.utils.Logger;

final class ClosePrefixTipRunnable implements Runnable {
    final ActivityJimiChat chat;

    ClosePrefixTipRunnable(ActivityJimiChat chat) {
        this.chat = chat;
    }

    public final void run() {
        try {
            if (this.chat != null && !this.chat.isFinishing() && this.chat.prefixLayout != null) {
                this.chat.prefixLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.exception(ActivityJimiChat.TAG, "------ closePrefixTipView() ------", e);
        }
    }
}
