/*
 * HTTP completion callback for a weather-hint request. It turns the response into a status-7 chat
 * entry that is not a computer message, adds it to the activity's adapter and scrolls the list to
 * its last position.
 */
package com.fennovel.sdk.activity;

import android.os.Message;
import android.text.TextUtils;

import com.fennovel.sdk.entity.ChatMessageEntity;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.protocol.TRequestWeatherHint;

final class WeatherHintListener implements HttpTaskRunner.IEventListener {

    final MainActivity activity;

    /**
     * The weather text comes from this request's mIepRequestWeathereHintResult, captured at
     * construction.
     */
    final TRequestWeatherHint hint;

    WeatherHintListener(final MainActivity activity, final TRequestWeatherHint hint) {
        this.activity = activity;

        this.hint = hint;
    }

    @Override
    public final void onFinished(final Message result) {
        try {
            // A failed request returns before any entry is built, so the user sees nothing.
            if (1 != result.what || null == result.obj) {
                return;
            }

            final ChatMessageEntity msgHint = new ChatMessageEntity();
            msgHint.isComMsg = false;
            msgHint.status = 7;

            if (result == null || null == result.obj) {
                msgHint.content = "主人,JIMI无响应,请检查网络";
            } else if (result.obj instanceof TRequestWeatherHint) {
                // The fixed server-error text replaces a missing or empty data field.
                if (this.hint.mIepRequestWeathereHintResult != null && !TextUtils.isEmpty(this.hint.mIepRequestWeathereHintResult.data)) {
                    msgHint.content = this.hint.mIepRequestWeathereHintResult.data;
                } else {
                    msgHint.content = "服务端开小差了，请稍候重试";
                }
            }

            this.activity.mAdapter.addItem(msgHint);
            // With 2 entries in mListArray, this selects index 1.
            this.activity.mListView.setSelection(this.activity.mListArray.size() - 1);
        } catch (final Exception e) {
            /* Ignore all exceptions. */
        }
    }
}
