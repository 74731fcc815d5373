/*
 * Reads the app's own versionName from the PackageManager, returning "1.0.0" when the lookup
 * throws NameNotFoundException.
 */
package com.fennovel.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * apk版本号获取
 */
public class VersionUtils2 {

    private static final String TAG = VersionUtils2.class.getSimpleName();

    /**
     * 获取应用版本号，例如3.2.1
     */
    public static String getAppVersionName(Context context) {
        String versionName = "1.0.0";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // If the manifest declares no versionName, this is null, and null is returned instead
            // of the default.
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, e.toString());
        }
        return versionName;
    }

}
