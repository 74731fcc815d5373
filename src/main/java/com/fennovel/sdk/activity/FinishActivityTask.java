/*
 * Runnable that closes the web activity by calling finish() on the ActivityWebJs reached through
 * the wrapped JavaScript interface.
 */
package com.fennovel.sdk.activity;

final class FinishActivityTask implements Runnable {
    final ActivityWebJs.DemoJavaScriptInterface jsInterface;

    FinishActivityTask(ActivityWebJs.DemoJavaScriptInterface demoJavaScriptInterface) {
        this.jsInterface = demoJavaScriptInterface;
    }

    @Override
    public final void run() {
        this.jsInterface.webJs.finish();
    }
}
