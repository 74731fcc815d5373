/*
 * Click handler that closes the newhand tip view and stores true under
 * "jimi_sdk_newhand_tips_view_isShow" in SharedPrefs, doing nothing while the activity is null or
 * finishing.
 */
package com.fennovel.sdk.activity;

import android.view.View;

import com.fennovel.sdk.utils.SharedPrefs;

/**
 * 点击新手指引
 */
final class NewhandTipClickListener implements View.OnClickListener {
    final ActivityJimiChat chat;

    NewhandTipClickListener(ActivityJimiChat chat) {
        this.chat = chat;
    }

    public final void onClick(View v) {
        if (chat != null && !chat.isFinishing()) {
            chat.closeNewhandTipView();
            SharedPrefs.putBoolean("jimi_sdk_newhand_tips_view_isShow", true);
        }

    }
}
