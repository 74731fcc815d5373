package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 chrome client. It is an android.webkit.WebChromeClient: android.webkit's
 * callbacks are handed on to the X5 ones, with the X5 WebView (the inner view's parent) in place
 * of the inner android.webkit.WebView. onGeolocationPermissionsHidePrompt is android.webkit's own.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        onReceivedTitle((WebView) view.getParent(), title);
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        onProgressChanged((WebView) view.getParent(), newProgress);
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
