/*
 * Handles the commit button of a no-title dialog fragment by opening the phone dialer with the
 * given number, using the chat activity it holds. Cancel does nothing.
 */
package com.fennovel.sdk.activity;

import android.content.Intent;
import android.net.Uri;

import com.fennovel.sdk.fragment.FragmentNoTitle;
import com.fennovel.sdk.utils.Logger;

final class CallPhoneListener implements FragmentNoTitle.OnFragmentBtnClickListener {
    final ActivityJimiChat chat;

    CallPhoneListener(ActivityJimiChat chat) {
        this.chat = chat;
    }

    @Override
    public final void onFragmentCommit(String mPhone) {
        Logger.info(ActivityJimiChat.TAG, "------ callPhone：onFragmentCommit():number=" + mPhone + " ------>");
        try {
            // A null or destroyed activity returns early and skips both the dial and the closing
            // log line.
            if (chat != null && !chat.isDestroy) {
                // ACTION_DIAL only fills in the number; the user still has to press call, so the
                // app needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                chat.startActivity(intent);
            } else {
                Logger.info(ActivityJimiChat.TAG, "<------ callPhone：onFragmentCommit:mContext is null ------");
                return;
            }
        } catch (Exception e) {
            // Any failure here, such as no app on the device able to handle the dial intent, is
            // logged rather than thrown.
            Logger.error(ActivityJimiChat.TAG, "------ callPhone().onFragmentCommit() ------", e);
        }
        Logger.info(ActivityJimiChat.TAG, "<------ callPhone：onFragmentCommit() ------");
    }

    @Override
    public final void onFragmentCancel() {
    }
}
