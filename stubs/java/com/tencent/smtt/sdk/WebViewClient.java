package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

/**
 * Stand-in for the X5 web view client. It is an android.webkit.WebViewClient: android.webkit's
 * callbacks are handed on to the X5 ones, with the X5 WebView (the inner view's parent) in place
 * of the inner android.webkit.WebView. The X5 defaults do what android.webkit's do.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return shouldOverrideUrlLoading((WebView) view.getParent(), url);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        onPageStarted((WebView) view.getParent(), url, favicon);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        onPageFinished((WebView) view.getParent(), url);
    }

    public void onPageFinished(WebView view, String url) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        onReceivedError((WebView) view.getParent(), errorCode, description, failingUrl);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
        onReceivedSslError((WebView) view.getParent(), new SslErrorHandler() {
            @Override
            public void cancel() {
                handler.cancel();
            }
        }, new SslError(error.getPrimaryError(), error.getCertificate(), error.getUrl()));
    }

    /**
     * The default cancels the load, as android.webkit's does.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
