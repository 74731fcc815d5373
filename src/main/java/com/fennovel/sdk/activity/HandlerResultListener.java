/*
 * HTTP completion callback that passes every result, whatever its what code, to
 * ChatUtils.handleUpdateCheckResult together with the activity and its handler. Exceptions are
 * discarded.
 */
package com.fennovel.sdk.activity;

import android.os.Message;

import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.utils.ChatUtils;

final class HandlerResultListener implements HttpTaskRunner.IEventListener {

    final MainActivity activity;

    HandlerResultListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(final Message result) {
        try {
            ChatUtils.handleUpdateCheckResult(activity, activity.handler, result);
        } catch (Exception e) {
            /* Ignore all exceptions. */
        }
    }
}
