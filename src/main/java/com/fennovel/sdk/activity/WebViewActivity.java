/*
 * Shows the web page named by the "url" intent extra in a WebView, below a title bar with a back
 * button, a title and a spinning icon that also serves as a reload button. onCreate runs all setup
 * in order: it builds the title bar, clears all WebView cookies, configures the WebView, picks a
 * cache mode from connectivity, and sets the session and pin cookies only when the page's host is
 * in SERVICE_DOMAIN. Only after that does it load the page. WebPageClient, BackClickListener and
 * ReloadClickListener receive this activity, and the back key walks the WebView's history before
 * leaving.
 */
package com.fennovel.sdk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

    String logTag = WebViewActivity.class.getSimpleName();

    /** The domain of the service's hosts, the only pages that get its cookies. */
    private static final String SERVICE_DOMAIN = ".example";

    String url;
    WebView webView;
    private TextView titleText;
    private ImageView leftButton;
    WebSettings webSettings;
    ImageView loadingIcon;
    Animation loadingAnimation;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // The screen is locked to portrait, and the call is skipped when portrait is already
        // requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // This may be null when the extra is missing; in that case no cookie is set and nothing is
        // loaded, though the icon still spins.
        url = getIntent().getStringExtra("url");

        // The right title-bar button is reused as the loading indicator and, through
        // ReloadClickListener, as the reload trigger.
        loadingIcon = (ImageView) findViewById(R.id.title_right_btn);
        loadingIcon.setImageResource(R.drawable.titlebar_loading_seletor);

        loadingIcon.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = loadingIcon.getLayoutParams();
        // The values are layout pixels, so the icon is 60 by 60 px whatever the screen density.
        layoutParams.width = 60;
        layoutParams.height = 60;
        loadingIcon.setLayoutParams(layoutParams);

        leftButton = (ImageView) findViewById(R.id.title_left_btn);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new BackClickListener(this));

        final String title_name = getIntent().getStringExtra("title_name");
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title_name);
        loadingIcon.setOnClickListener(new ReloadClickListener(this));

        webView = (WebView) findViewById(R.id.webview);
        CookieSyncManager.createInstance(this);
        // Clearing has to come before the syncCookie calls below, or the cookies for this page
        // would be wiped along with older ones.
        CookieManager.getInstance().removeAllCookie();

        // setLayerType exists from API 11, hence the version test; any failure is ignored and the
        // default layer is kept.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            try {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } catch (Exception e) {
            }
        }

        // A color of 0 is fully transparent, so the layout behind the WebView shows until the page
        // paints.
        webView.setBackgroundColor(0);

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(false);

        // The flag is set when any reported network is CONNECTED, and it stays false when the
        // service or the list is missing.
        boolean network_available = false;
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (null != info && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        network_available = true;
                        break;
                    }
                }
            }
        }

        if (network_available) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // With no connected network, a cached copy is served when one exists, even if it is
            // stale.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webSettings.setBlockNetworkImage(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        webView.setWebViewClient(new WebPageClient(this));

        // The icon turns once per second about its own center at constant speed and keeps
        // repeating.
        if (loadingAnimation == null) {
            loadingAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            loadingAnimation.setDuration(1 * 1000);
            loadingAnimation.setInterpolator(new LinearInterpolator());
            loadingAnimation.setRepeatMode(Animation.INFINITE);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingIcon.setAnimation(loadingAnimation);
        }

        // The session cookie and the pin go only to the service's own pages, not to an outside
        // site that a link in an answer names.
        if (isServicePage()) {
            syncCookie(this, "ceshi3.com=" + AppConfig.getInstance().cookie);

            // The pin cookie is added only when encryption returns a non-empty value.
            String pin = PinEncryptor.encryptPin(AppConfig.getInstance().userId);
            if (!TextUtils.isEmpty(pin)) {
                syncCookie(this, "test3.com=" + pin);
            }
        }

        String url = this.url;
        Logger.logError(logTag, "openUrl() ----> " + ",url: " + url);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        loadingAnimation.startNow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.logInfo(logTag, "onTouchEvent() ---> ");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On touch-down the page is scrolled one pixel down and straight back, for example
            // from 200 to 201 to 200, so the position ends unchanged.
            int excessY = webView.getScrollY();
            webView.scrollTo(webView.getScrollX(), webView.getScrollY() + 1);
            webView.scrollTo(webView.getScrollX(), excessY);
        }
        return super.onTouchEvent(event);
    }

    /**
     * This is left empty, so this screen reacts to no network events from BaseActivity.
     */
    @Override
    protected void setNetworkListenerHandler() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and only closes the activity when there
        // is nothing left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isServicePage() {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return host != null && host.endsWith(SERVICE_DOMAIN);
    }

    /**
     * The cookie is stored against the activity's url field, not a URL passed in, and sync()
     * flushes it; a null cookie is skipped, though both callers pass concatenated strings.
     */
    private void syncCookie(Context context, String cookie) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        if (null != cookie) {
            Logger.logDebug(logTag, "webview cookie set");
            cookieManager.setCookie(url, cookie);// 此处的参数分别是要设置的url，以及cookie的内容
            CookieSyncManager.getInstance().sync();
        }
    }

}
