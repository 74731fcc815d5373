/*
 * Turns the welcome request's reply into the first chat bubble in MainActivity's list. It builds
 * an incoming message entity marked as the top item with status 5. The text depends on whether a
 * message arrived, and on whether the welcome request has data. The entity is added to the
 * activity's adapter in every case that does not throw.
 */
package com.fennovel.sdk.activity;

import android.os.Message;
import android.text.TextUtils;

import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.protocol.TRequestWelcome;

final class WelcomeListener implements HttpTaskRunner.IEventListener {
    final MainActivity activity;
    /**
     * The same request instance that was started; its parsed result is read here instead of from
     * msg.obj.
     */
    final TRequestWelcome welcome;

    WelcomeListener(MainActivity activityRef, TRequestWelcome welcome) {
        this.activity = activityRef;
        this.welcome = welcome;
    }

    @Override
    public final void onFinished(Message msg) {
        try {
            ChatMessageEntity chatMessageEntity = new ChatMessageEntity();
            chatMessageEntity.isComMsg = true;
            chatMessageEntity.isFirstTopItem = true;
            chatMessageEntity.status = 5;
            // A null message or payload means no reply came through, so a network-check text is
            // used.
            if (msg == null || msg.obj == null) {
                chatMessageEntity.content = "主人,JIMI无响应,请检查网络";
            } else if (msg.obj instanceof TRequestWelcome) {
                // Missing or empty welcome data gets a fallback text, so the bubble is never blank
                // on this path.
                if (this.welcome.mIepWelcomeResult == null || TextUtils.isEmpty(this.welcome.mIepWelcomeResult.data)) {
                    chatMessageEntity.content = "服务端开小差了，请稍候重试";
                } else {
                    chatMessageEntity.content = this.welcome.mIepWelcomeResult.data;
                }
            }
            // Also runs when msg.obj is some other type, in which case the entity's content was
            // never set here.
            this.activity.mAdapter.addItem(chatMessageEntity);
        } catch (Exception e) {
        }
    }
}
