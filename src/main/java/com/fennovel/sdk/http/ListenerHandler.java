package com.fennovel.sdk.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a runner's result messages (what, obj = the runner, arg1 = result code) to its
 * IEventListener on the main thread.
 */
final class ListenerHandler extends Handler {
    final HttpTaskRunner runner;

    ListenerHandler(HttpTaskRunner runner) {
        super(Looper.getMainLooper());
        this.runner = runner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The listener is read when the message arrives, so one set after execute() still gets it.
        if (runner.mListener != null) {
            runner.mListener.onFinished(msg);
        }
    }
}
