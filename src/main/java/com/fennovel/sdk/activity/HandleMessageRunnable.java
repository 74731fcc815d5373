/*
 * Runnable that takes a message from the activity handler's pool and marks it
 * CLOSE_FRAGMENT_TOAST_TIP. It hands the message straight to the holder's handleMessage on the
 * running thread instead of queueing it.
 */
package com.fennovel.sdk.activity;

import android.os.Message;

final class HandleMessageRunnable implements Runnable {
    final ChatMessageHandler holder;

    HandleMessageRunnable(ChatMessageHandler holder) {
        this.holder = holder;
    }

    public final void run() {
        Message message = this.holder.activity.handler.obtainMessage();
        message.what = ActivityJimiChat.CLOSE_FRAGMENT_TOAST_TIP;
        this.holder.handleMessage(message);
    }
}
