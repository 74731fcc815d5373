/*
 * HTTP completion callback that passes a successful result to ChatUtils.handleLoginTrackResult and
 * discards failures and exceptions.
 */
package com.fennovel.sdk.activity;

import android.os.Message;

import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.utils.ChatUtils;

final class MessageForwardListener implements HttpTaskRunner.IEventListener {

    final MainActivity activity;

    MessageForwardListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(final Message result) {
        try {
            // Success means what == 1 with a non-null payload. The activity field is not used by
            // this callback.
            if (1 != result.what || null == result.obj) {
                return;
            }
            ChatUtils.handleLoginTrackResult(result);
        } catch (Exception e) {
            /* Ignore all exception. */
        }
    }
}
