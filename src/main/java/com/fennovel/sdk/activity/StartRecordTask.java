/*
 * Runnable that starts voice recording by calling startRecord() on the web activity reached
 * through the JavaScript interface.
 */
package com.fennovel.sdk.activity;

final class StartRecordTask implements Runnable {
    final ActivityWebJs.DemoJavaScriptInterface jsInterface;

    StartRecordTask(ActivityWebJs.DemoJavaScriptInterface demoJavaScriptInterface) {
        this.jsInterface = demoJavaScriptInterface;
    }

    @Override
    public final void run() {
        this.jsInterface.webJs.startRecord();
    }
}
