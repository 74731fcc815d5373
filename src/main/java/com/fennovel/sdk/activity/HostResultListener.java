/*
 * HTTP completion callback that forwards successful results to ChatUtils.handleHostResult, along
 * with the activity's handler and its mJTRequestHost request.
 */
package com.fennovel.sdk.activity;

import android.os.Message;

import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.utils.ChatUtils;

final class HostResultListener implements HttpTaskRunner.IEventListener {

    final MainActivity activity;

    HostResultListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(final Message result) {
        try {
            // Only what == 1 with a non-null payload counts as success. Anything else is dropped
            // without notice.
            if (1 != result.what || null == result.obj) {
                return;
            }
            ChatUtils.handleHostResult(activity, activity.handler, activity.mJTRequestHost, result);
        } catch (Exception e) {
            /* Ignore all exception. */
        }
    }
}
