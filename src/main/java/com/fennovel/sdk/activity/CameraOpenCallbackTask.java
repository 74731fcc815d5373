/*
 * Runnable that calls the page's jimiMcameraOpenCallback JavaScript function in the activity's web
 * view with a fixed reply: code 0, empty msg and a photoUrl.
 */
package com.fennovel.sdk.activity;

final class CameraOpenCallbackTask implements Runnable {
    final ActivityWebJs.DemoJavaScriptInterface jsInterface;

    CameraOpenCallbackTask(ActivityWebJs.DemoJavaScriptInterface demoJavaScriptInterface) {
        this.jsInterface = demoJavaScriptInterface;
    }

    @Override
    public final void run() {
        this.jsInterface.webJs.mWebview.loadUrl("javascript:jimiMcameraOpenCallback(\"{'code':0,'msg':'',data:{'photoUrl':'http://photourl.com/test...'}}\")");
    }
}
