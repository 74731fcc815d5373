/*
 * Runnable that reloads the current page of the activity's web view through WebView.reload().
 */
package com.fennovel.sdk.activity;

final class ReloadTask implements Runnable {
    final ActivityWebJs.DemoJavaScriptInterface jsInterface;

    ReloadTask(ActivityWebJs.DemoJavaScriptInterface demoJavaScriptInterface) {
        this.jsInterface = demoJavaScriptInterface;
    }

    @Override
    public final void run() {
        this.jsInterface.webJs.mWebview.reload();
    }
}
