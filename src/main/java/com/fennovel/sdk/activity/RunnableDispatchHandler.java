/*
 * Handler that runs any Runnable carried in a message's obj field on the handler's thread and
 * ignores every other message.
 */
package com.fennovel.sdk.activity;

import android.os.Handler;
import android.os.Message;

final class RunnableDispatchHandler extends Handler {

    RunnableDispatchHandler() {
        /* Empty default constructor intended for instantiating. */
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Messages with a null or non-Runnable obj are dropped without notice.
        if (msg.obj != null && msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }
}
