/*
 * Runnable that moves the activity's web view back one entry in its history through
 * WebView.goBack().
 */
package com.fennovel.sdk.activity;

final class GoBackTask implements Runnable {
    final ActivityWebJs.DemoJavaScriptInterface jsInterface;

    GoBackTask(ActivityWebJs.DemoJavaScriptInterface demoJavaScriptInterface) {
        this.jsInterface = demoJavaScriptInterface;
    }

    @Override
    public final void run() {
        this.jsInterface.webJs.mWebview.goBack();
    }
}
