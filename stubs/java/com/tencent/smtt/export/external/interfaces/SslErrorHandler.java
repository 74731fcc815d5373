package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 answer to a certificate error; WebViewClient hands it on to
 * android.webkit.SslErrorHandler.
 */
public interface SslErrorHandler {

    /**
     * Stops loading the page.
     */
    void cancel();
}
