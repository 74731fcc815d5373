/*
 * HTTP completion callback for a poem-hint request. It appends one status-7 chat entry that is not
 * a computer message and scrolls the list to the end. It holds the request object whose result
 * supplies the text.
 */
package com.fennovel.sdk.activity;

import android.os.Message;
import android.text.TextUtils;

import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.entities.IepRequestPoemHintResult;
import com.fennovel.sdk.http.protocol.TRequestPoemHint;

final class PoemHintListener implements HttpTaskRunner.IEventListener {

    final MainActivity activity;

    /**
     * The text is read from this captured request, not from the message payload.
     */
    final TRequestPoemHint hint;

    PoemHintListener(MainActivity activity, TRequestPoemHint hint) {
        this.activity = activity;

        this.hint = hint;
    }

    @Override
    public final void onFinished(final Message result) {
        try {
            // Unlike the joke, weather and lucky listeners, a failed request here still posts the
            // fixed network-failure entry.
            if (1 != result.what || null == result.obj) {
                final ChatMessageEntity msgHint = new ChatMessageEntity();
                msgHint.isComMsg = false;
                msgHint.status = 7;
                msgHint.content = "主人,JIMI无响应,请检查网络";
                activity.mAdapter.addItem(msgHint);
                activity.mListView.setSelection(activity.mListArray.size() - 1);
                return;
            }
            // A successful payload of any other type adds nothing.
            if (result.obj instanceof TRequestPoemHint) {
                final ChatMessageEntity msgHint = new ChatMessageEntity();
                msgHint.isComMsg = false;
                msgHint.status = 7;

                // Missing or empty data falls back to the fixed server-error text.
                if (hint.mIepRequestPoemHintResult != null && !TextUtils.isEmpty(hint.mIepRequestPoemHintResult.data)) {
                    msgHint.content = hint.mIepRequestPoemHintResult.data;
                    final IepRequestPoemHintResult poemHintResult = hint.mIepRequestPoemHintResult;
                } else {
                    msgHint.content = "服务端开小差了，请稍候重试";
                }
                activity.mAdapter.addItem(msgHint);
                // Scrolls to the final index of mListArray. With 1 entry that is index 0.
                activity.mListView.setSelection(activity.mListArray.size() - 1);
            }
        } catch (final Exception e) {
            /* Ignore all exceptions. */
        }
    }
}
