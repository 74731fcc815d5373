/*
 * Static helpers that read device and app identity: a network identifier, the build brand and
 * model, the installed version name, and the signing certificates of the current package. Every
 * call queries the Context or Build afresh, and the package lookups fall back to a fixed value
 * instead of throwing.
 */
package com.fennovel.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfo {

    private static PowerManager.WakeLock wakeLock = null;
    private static final String TAG = DeviceInfo.class.getSimpleName();


    /**
     * Takes the Wi-Fi MAC from the current connection info. If the manager, the info or the
     * address is missing or empty, it tries TelephonyManager.getDeviceId and then an empty string,
     * so a returned value is never null.
     */
    public static String getMacAddress(Context context) {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = (mWifiManager == null) ? null : mWifiManager.getConnectionInfo();
        String macAddress = (info != null) ? info.getMacAddress() : null;
        if (TextUtils.isEmpty(macAddress)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            macAddress = tm.getDeviceId();
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = "";
            }
        }
        return macAddress;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersionName(Context ctx) {
        // Returned when the package lookup throws NameNotFoundException; on success the package's
        // own versionName replaces it.
        String versionName = "1.0.0";
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, e.toString());
        }
        return versionName;
    }

    /**
     * @return 应用程序签名
     */
    public static String getAppSignature(Context ctx) {
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo info = null;
        StringBuilder builder = new StringBuilder();
        try {
            info = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] sign = info.signatures;
            // Signatures are joined with no separator. If they add nothing, the method returns an
            // empty string, as it also does when the lookup fails.
            for (Signature signature : sign) {
                builder.append(signature.toCharsString());
            }
            if (!TextUtils.isEmpty(builder.toString())) {
                return builder.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
