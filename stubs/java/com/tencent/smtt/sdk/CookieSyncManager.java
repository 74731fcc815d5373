package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 cookie sync manager, handing on to android.webkit.CookieSyncManager (whose
 * sync flushes android.webkit.CookieManager).
 */
@SuppressWarnings("deprecation")
public class CookieSyncManager {

    private final android.webkit.CookieSyncManager syncManager;

    private CookieSyncManager(android.webkit.CookieSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    public static CookieSyncManager createInstance(Context context) {
        return new CookieSyncManager(android.webkit.CookieSyncManager.createInstance(context));
    }

    /**
     * @throws IllegalStateException before createInstance, as android.webkit's does
     */
    public static CookieSyncManager getInstance() {
        return new CookieSyncManager(android.webkit.CookieSyncManager.getInstance());
    }

    public void sync() {
        syncManager.sync();
    }
}
