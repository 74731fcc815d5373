/*
 * Tracks page loads for WebViewActivity. When a page starts, the title bar loading icon is
 * disabled and its spin animation runs. When it finishes, images are unblocked, the spin stops and
 * the icon becomes clickable again. Every link is loaded inside the same web view instead of being
 * passed to another app.
 */
package com.fennovel.sdk.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.Logger;

final class WebPageClient extends WebViewClient {
    final WebViewActivity activity;

    WebPageClient(WebViewActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public final void onPageFinished(WebView webview, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String CookieStr = cookieManager.getCookie(url);
        // Logs only whether cookies exist for the URL, not their values.
        Logger.logError(activity.logTag, "Cookies present = " + !TextUtils.isEmpty(CookieStr));
        super.onPageFinished(webview, url);
        // Images are blocked during activity setup so text renders first, and they are let through
        // once the page is done.
        activity.webSettings.setBlockNetworkImage(false);

        activity.loadingAnimation.cancel();
        activity.loadingIcon.setImageResource(R.drawable.titlebar_loading_seletor);
        activity.loadingIcon.setClickable(true);
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.loadingIcon.setImageResource(R.drawable.titlebar_loading_seletor);
        // The icon cannot be tapped while a page is loading, so the user cannot trigger a second
        // load in the middle of one.
        activity.loadingIcon.setClickable(false);
        activity.loadingAnimation.start();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        Logger.logInfo(activity.logTag, "shouldOverrideUrlLoading() ---> ");
        // An empty URL is not loaded, but returning true still stops the system from handling it.
        if (!TextUtils.isEmpty(url)) {
            Logger.logInfo(activity.logTag, "url: " + url);
            activity.webView.loadUrl(url);
        }
        return true;
    }
}
