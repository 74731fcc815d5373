/*
 * HTTP completion callback for a joke request. It turns the response into a status-7 chat entry
 * that is not a computer message, appends it through the activity's adapter and scrolls the list
 * to the end.
 */
package com.fennovel.sdk.activity;

import android.os.Message;
import android.text.TextUtils;

import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.protocol.TRequestJoke;

final class JokeListener implements HttpTaskRunner.IEventListener {

    final MainActivity activity;

    JokeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(final Message result) {
        try {
            // Only the what code is checked here, so a success with a null payload still posts the
            // network-failure text below.
            if (1 != result.what) {
                return;
            }

            final ChatMessageEntity msgHint = new ChatMessageEntity();
            msgHint.isComMsg = false;
            msgHint.status = 7;

            if (result == null || null == result.obj) {
                msgHint.content = "主人,JIMI无响应,请检查网络";
            } else if (result.obj instanceof TRequestJoke) {
                // Unlike the hint listeners, the joke text comes from the message payload itself,
                // cast after the instanceof test.
                final TRequestJoke hint = (TRequestJoke) result.obj;
                if (hint.mIepRequestJokeResult != null && !TextUtils.isEmpty(hint.mIepRequestJokeResult.data)) {
                    msgHint.content = hint.mIepRequestJokeResult.data;
                } else {
                    msgHint.content = "服务端开小差了，请稍候重试";
                }
            }

            this.activity.mAdapter.addItem(msgHint);
            // With 5 entries in mListArray, this selects index 4.
            this.activity.mListView.setSelection(this.activity.mListArray.size() - 1);
        } catch (final Exception e) {
            /* Ignore all exceptions. */
        }
    }
}
