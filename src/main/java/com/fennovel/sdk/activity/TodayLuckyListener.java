/*
 * HTTP completion callback for a today-lucky request. It turns the response into a status-7 chat
 * entry that is not a computer message, adds it to the activity's adapter and scrolls the list to
 * the end.
 */
package com.fennovel.sdk.activity;

import android.os.Message;
import android.text.TextUtils;

import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.protocol.TRequestTodayLucky;

final class TodayLuckyListener implements HttpTaskRunner.IEventListener {

    final MainActivity activity;

    /**
     * The message text is read from this captured request's result, not from the payload.
     */
    final TRequestTodayLucky lucky;

    TodayLuckyListener(MainActivity activity, TRequestTodayLucky lucky) {
        this.activity = activity;

        this.lucky = lucky;
    }

    @Override
    public final void onFinished(final Message result) {
        try {
            // On failure the callback returns without adding any entry.
            if (1 != result.what || null == result.obj) {
                return;
            }
            final ChatMessageEntity msgHint = new ChatMessageEntity();
            msgHint.isComMsg = false;
            msgHint.status = 7;
            if (result == null || null == result.obj) {
                msgHint.content = "主人,JIMI无响应,请检查网络";
            } else if (result.obj instanceof TRequestTodayLucky) {
                // Missing or empty data is replaced by the fixed server-error text.
                if (lucky.mIepRequestTodayLuckResult != null && !TextUtils.isEmpty(lucky.mIepRequestTodayLuckResult.data)) {
                    msgHint.content = lucky.mIepRequestTodayLuckResult.data;
                } else {
                    msgHint.content = "服务端开小差了，请稍候重试";
                }
            }

            activity.mAdapter.addItem(msgHint);
            // With 4 entries in mListArray, this selects index 3.
            activity.mListView.setSelection(activity.mListArray.size() - 1);
        } catch (final Exception e) {
            /* Ignore all exceptions. */
        }
    }
}
