/*
 * Shows a web page in an in-app WebView, with a toolbar button that reloads it. setContentView in
 * onCreate triggers onContentChanged, which reads the "url" and "title" extras, clears all
 * cookies, configures the view and loads the page. Before loading, syncCookies writes session and
 * user cookies for that URL when JimiSession holds a pin. The nested PageWebViewClient keeps every
 * followed link inside the same view. The back key steps back through the page history before it
 * leaves the activity.
 */
package com.fennovel.sdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.fennovel.sdk.R;
import com.fennovel.sdk.base.ActivityBase;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;
import com.fennovel.sdk.utils.SharedPrefs;
import com.fennovel.sdk.JimiSession;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ActivityWeb extends ActivityBase {

    public String logTag = ActivityWeb.class.getName();

    WebView webView;

    ProgressBar progressBar;

    private String title;

    /**
     * Fixed orientation value that onCreate requests whenever the current requested orientation
     * differs.
     */
    private final int orientation = 1;

    public int lastState = -1;

    /**
     * Stays null until onContentChanged reads the "url" extra; syncCookies and the initial load
     * both use it.
     */
    private String url = null;

    private WebChromeClient chromeClient;

    public ActivityWeb() {
        // Built once per instance so the same client is attached each time onContentChanged
        // configures the view.
        chromeClient = new WebProgressChromeClient(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getRequestedOrientation() != orientation) {
            this.setRequestedOrientation(orientation);
        }
        Logger.debug(logTag, "------ onCreate() ------>");
        // setContentView fires onContentChanged, which fills title and url, so the title check
        // below must stay after this call.
        setContentView(R.layout.activity_web);

        Logger.debug(logTag, "------ InitNavigationBar() ------>");
        // Without a non-empty "title" extra, the title is left unchanged.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMenuIcon(R.drawable.toolbar_refresh_seletor);
        setMenuOnClickListener(new ReloadClickListener(ActivityWeb.this));
        Logger.debug(logTag, "<------ InitNavigationBar() ------");
        Logger.debug(logTag, "<------ onCreate() ------");
    }

    @Override
    public void onContentChanged() {
        Logger.debug(logTag, "------ onContentChanged() ------>");
        super.onContentChanged();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // A missing extras bundle leaves both url and title null, and the activity then
            // finishes.
            this.url = bundle != null ? bundle.getString("url") : null;
            this.title = bundle != null ? bundle.getString("title") : null;
            if (TextUtils.isEmpty(this.url)) {
                Logger.warn(logTag, "------ onContentChanged(), URL is null ");
                this.finish();
            } else {
                webView = (WebView) this.findViewById(R.id.activity_webview_web);
                CookieSyncManager.createInstance(this);
                // Clears every stored cookie so cookies from an earlier session never reach this
                // page; syncCookies then adds only the current ones.
                CookieManager.getInstance().removeAllCookie();

                progressBar = (ProgressBar) this.findViewById(R.id.activity_webview_progress);
                WebSettings webSettings = webView.getSettings();
                webSettings.setDefaultTextEncodingName("utf-8");
                webSettings.setJavaScriptEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setBuiltInZoomControls(true);
                webView.setWebViewClient(new PageWebViewClient());
                webView.setWebChromeClient(this.chromeClient);
                Logger.warn(logTag, "------ onContentChanged(), URL: " + this.url);

                // Must run before loadUrl so the first request already carries the cookies.
                syncCookies();
                webView.loadUrl(this.url);

                Logger.debug(logTag, "<------ onContentChanged() ------");
            }
        } else {
            Logger.warn(logTag, "<------ onContentChanged(), intent is null ");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug(logTag, "------ onKeyDown() ------>");
        boolean result = false;
        // Back goes to the previous page while there is web history; with none left, the base
        // class handles the key, which normally closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            Logger.debug(logTag, "<------ onKeyDown() ------");
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onStart() {
        Logger.debug(logTag, "------ onStart() ------>");
        super.onStart();
        // Calls the base class's network check each time the activity becomes visible.
        this.onNetworkChanged();
        Logger.debug(logTag, "<------ onStart() ------");
    }

    @Override
    protected void onResume() {
        Logger.debug(logTag, "------ onResume() ------>");
        super.onResume();
        Logger.debug(logTag, "<------ onResume() ------");
    }

    @Override
    protected void onPause() {
        Logger.debug(logTag, "------ onPause() ------>");
        super.onPause();
        Logger.debug(logTag, "<------ onPause() ------");
    }


    @Override
    protected void onDestroy() {
        Logger.debug(logTag, "------ onDestroy() ------>");
        super.onDestroy();
        Logger.debug(logTag, "<------ onDestroy() ------");
    }

    /**
     * Returns false only when there is no pin. It returns true even when setting the cookies
     * throws, because the exception is logged and swallowed.
     */
    private boolean syncCookies() {
        Logger.debug(logTag, "------ setCookie() ------>");
        boolean isSynchronized = true;
        if (TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            isSynchronized = false;
        } else {
            try {
                CookieSyncManager.createInstance(ActivityWeb.this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeSessionCookie();
                // Reads the session key stored under "session_" plus the pin's hashCode, for
                // example "session_-1234" for a negative hash. A missing entry gives "", so the
                // cookie becomes "sessionKey=".
                String sessionKey = SharedPrefs.getString("session_" + JimiSession.getInstance().pin.hashCode(), "");
                // The user cookie holds the pin as PinEncryptor returns it, not the raw pin.
                String userKey = PinEncryptor.encryptPin(JimiSession.getInstance().pin);
                String sessionCookie = "sessionKey=" + sessionKey;
                String userCookie = "userKey=" + userKey;
                // Logs only the cookie names, never their values.
                Logger.info(logTag, "------ setCookie() ------ cookie=sessionKey;userKey");
                Logger.info(logTag, "------ setCookie() ------ URL=" + url);
                cookieManager.setCookie(url, sessionCookie);
                cookieManager.setCookie(url, userCookie);
                // Set the cookies once more if they cannot be read back
                if (TextUtils.isEmpty(cookieManager.getCookie("sessionKey"))
                        || TextUtils.isEmpty(cookieManager.getCookie("userKey"))) {
                    // Writes both cookies a second time and then syncs, so the store is flushed in
                    // either branch.
                    cookieManager.setCookie(url, sessionCookie);
                    cookieManager.setCookie(url, userCookie);
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
            } catch (Exception exp) {
                Logger.warn(logTag, "<------ setCookie() ------" + exp.toString());
            }
            Logger.debug(logTag, "<------ setCookie() ------");
        }
        return isSynchronized;
    }

    private final class PageWebViewClient extends WebViewClient {
        /**
         * Loads every link in this same view and returns true, so navigation never hands the URL
         * to another app.
         */
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug(logTag, "------ shouldOverrideUrlLoading() ------>");
            Logger.warn(logTag, "------ shouldOverrideUrlLoading(), url: " + url);
            view.loadUrl(url);
            Logger.debug(logTag, "<------ shouldOverrideUrlLoading() ------");
            return true;
        }

        /**
         * Load errors are only traced. No error page or retry happens here.
         */
        public final void onReceivedError(WebView view, int errorCode,
                                          String description, String failingUrl) {
            Logger.debug(logTag, "------ onReceivedError() ------>");
            Logger.debug(logTag, "<------ onReceivedError() ------");
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug(logTag, "------ onPageStarted() ------>");
            super.onPageStarted(view, url, favicon);
            Logger.debug(logTag, "<------ onPageStarted() ------");
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            Logger.debug(logTag, "------ onPageFinished() ------>");
            super.onPageFinished(view, url);
            String cookieString = CookieManager.getInstance().getCookie(url);
            // Logs only whether cookies exist for the finished page, so their values stay out of
            // the log.
            Logger.warn(logTag, "------ Cookies: " + (TextUtils.isEmpty(cookieString) ? "none" : "present"));
            Logger.debug(logTag, "<------ onPageFinished() ------");
        }
    }

}
