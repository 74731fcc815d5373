package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web settings, handing on to the android.webkit.WebSettings of the
 * WebView's inner android.webkit.WebView.
 */
public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setDefaultTextEncodingName(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    /**
     * Does nothing: android.webkit has no application cache from API 33 on (removed from
     * WebSettings).
     */
    public void setAppCachePath(String path) {
    }

    /**
     * Does nothing: android.webkit has no application cache from API 33 on (removed from
     * WebSettings).
     */
    public void setAppCacheEnabled(boolean enabled) {
    }
}
