/*
 * Passes the bottom chat fragment's prefix-cancel event to the activity, which closes its prefix
 * tip view.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.fragment.FragmentJimiChatBottom;

final class PrefixCancelListener implements FragmentJimiChatBottom.OnPrifixCancelListener {
    final ActivityJimiChat chat;

    PrefixCancelListener(ActivityJimiChat chat) {
        this.chat = chat;
    }

    @Override
    public final void cancel() {
        chat.closePrefixTipView();
    }
}
