/*
 * Click handler that sends CLOSE_PREFIX_POP_VIEW through the chat handler, so the pop view is
 * closed later on the handler's thread rather than inside the click.
 */
package com.fennovel.sdk.activity;

import android.os.Message;
import android.view.View;

final class PostMessageClickListener implements View.OnClickListener {
    final ActivityJimiChat chat;

    PostMessageClickListener(ActivityJimiChat chat) {
        this.chat = chat;
    }

    public final void onClick(View v) {
        Message message = this.chat.handler.obtainMessage();
        message.what = ActivityJimiChat.CLOSE_PREFIX_POP_VIEW;
        this.chat.handler.sendMessage(message);
    }
}
