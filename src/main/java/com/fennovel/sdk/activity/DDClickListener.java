/*
 * Click handler that opens the DD screen through ActivityLauncher.showDDActivity2, but only while
 * the chat activity exists and is not finishing.
 */
package com.fennovel.sdk.activity;

import android.view.View;

import com.fennovel.sdk.base.ActivityLauncher;
import com.fennovel.sdk.utils.Logger;

final class DDClickListener implements View.OnClickListener {
    final ActivityJimiChat chat;

    DDClickListener(ActivityJimiChat chat) {
        this.chat = chat;
    }

    public final void onClick(View v) {
        Logger.info(ActivityJimiChat.TAG, "------ DD onClick ------>");

        try {
            // A null or finishing activity must not start another screen, so that case is logged
            // as an error instead.
            if (this.chat != null && !this.chat.isFinishing()) {
                Logger.info(ActivityJimiChat.TAG, "------ DD onClick,UiHelper.showDDActivity()------");
                ActivityLauncher.showDDActivity2(this.chat);
            } else {
                Logger.error(ActivityJimiChat.TAG, "------ DD onClick,ActivityJimiChat.this is null || ActivityJimiChat.this is finish------");
            }
        } catch (Exception e) {
            // Exceptions from the launch are logged and swallowed, so the click never propagates
            // them to the chat screen.
            Logger.exception(ActivityJimiChat.TAG, "------ DD onClick,Excepitoin ------", e);
        }

        Logger.info(ActivityJimiChat.TAG, "<------ DD onClick ------");
    }
}
