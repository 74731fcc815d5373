/*
 * Runnable that calls the page's jimiMalbumOpenCallback JavaScript function in the activity's web
 * view with a fixed reply: code 0, empty msg and a photoUrl.
 */
package com.fennovel.sdk.activity;

final class AlbumOpenCallbackTask implements Runnable {
    final ActivityWebJs.DemoJavaScriptInterface jsInterface;

    AlbumOpenCallbackTask(ActivityWebJs.DemoJavaScriptInterface demoJavaScriptInterface) {
        this.jsInterface = demoJavaScriptInterface;
    }

    @Override
    public final void run() {
        this.jsInterface.webJs.mWebview.loadUrl("javascript:jimiMalbumOpenCallback(\"{'code':0,'msg':'',data:{'photoUrl':'http://photourl.com/test...'}}\")");
    }
}
