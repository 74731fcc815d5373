/*
 * Holds process-wide SDK state in one lazily created AppConfig: the application context, login and
 * device fields, screen metrics and two static host settings. init must run before the other
 * members (JimiApp calls it at startup), because the preference helpers, isInAura and the screen
 * getters all depend on what it sets. Per-user values (head image URL, cookie and its backup) live
 * in one shared preference store, under a key prefix followed by the pin. backupCookie copies the
 * current cookie aside so that isCookieChanged can later compare the two.
 */
package com.fennovel.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fennovel.sdk.config.BuildConfig;
import com.fennovel.sdk.db.DBHelper;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.Md5Util;
import com.fennovel.sdk.utils.PrefsStore;
import com.fennovel.sdk.utils.DeviceInfo;

public class AppConfig {

    private static final String TAG = AppConfig.class.getSimpleName();

    /**
     * 单例对象锁
     */
    private static final Object LOCK = new Object();
    /**
     * Created on the first getInstance call and shared for the rest of the process.
     */
    private static AppConfig obj = null;
    /**
     * Application Context
     */
    public Context appContext = null;

    /**
     * 是否登录
     */
    public boolean loggedIn = false;
    /**
     * 当前登录的pin
     */
    public String userId;
    /**
     * 当前登录的头像
     */
    public String headUrl;
    /**
     * 设备型号
     */
    public String deviceModel;
    /**
     * 设备手机系统版本
     */
    public String osVersion;
    /**
     * 平台名称
     */
    public String platform = "android";
    /**
     * 当前版本号
     */
    public String appVersion;

    public String appChannel;
    /**
     * 设备唯一标识
     */
    public String deviceId;

    public String appName;

    /**
     * 客户端id
     */
    public String clientId;

    /**
     * 当前设备的网络 wifi wap
     */
    public String networkType;

    public String sessionId;

    private boolean auraChecked = false;

    private DBHelper dbHelper;

    public boolean debugMode;

    public String appKey;

    public String cookie;
    private boolean auraFlag;

    /**
     * 客服SDK接口域名和图片域名 (ActivityShadow, 域名请求)
     */
    public static String hostUrl;
    public static String imageHostUrl;

    /**
     * 返回一个单例对象
     * @return
     */
    public static AppConfig getInstance() {
        // The null check and the creation both happen under LOCK, so two threads making the first
        // call at once still get the same instance.
        synchronized (LOCK) {
            if (obj == null) {
                obj = new AppConfig();
            }
        }
        return obj;
    }

    /**
     * Keeps the application context, sets up logging by build type, installs the crash handler
     * unless running in Aura, opens the DBHelper and caches the screen size and density; every
     * later member relies on this having run.
     */
    public final void init(Context context) {
        // 获得一个context
        appContext = context.getApplicationContext();

        if (BuildConfig.DEBUG) {
            Logger.enabled = true;
            Logger.init(true, Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            Logger.enabled = false;
            Logger.init(false, Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        // isInAura reads appContext, so the assignment above must come first; with a null context
        // it would return false without caching the answer.
        if (!isInAura()) {
            // CrashHandler saves the current default handler in its constructor, before it is
            // installed here, so it can still hand crashes on to that handler.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));// 设置该CrashHandler为程序的默认处理器
        }

        dbHelper = new DBHelper(context);

        // widthPixels and heightPixels are in pixels, and density is the pixel-per-dp factor, e.g.
        // 2.0 on a screen that draws 2 px per dp.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    // 获取当前登录pin对应的头像
    public final String getHeadUrl(String pin) {
        // The key is "userHeadUrl" followed by the pin, so pin "abc" reads "userHeadUrlabc"; the
        // result also overwrites the headUrl field.
        PrefsStore prefsStore = new PrefsStore(appContext, "__COM_JD_JIMI_SDK__");
        headUrl = prefsStore.getValue("userHeadUrl" + pin);

        return headUrl;
    }

    /**
     * 检查网络状态是否正常
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {

        // Returns true as soon as any network reports CONNECTED; returns false if the manager or
        // the array is null or if no network is connected.
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] info = cm.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; ++i) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        Logger.logVerbose("JDIM", "network is available and name is ->" + info[i].getTypeName());
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Set only by init and 0 until it runs.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private float density = 0;

    public final int getScreenWidth() {
        return screenWidth;
    }

    public final int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Reads the boolean manifest meta-data "isInAura" once and caches it; a null context or a
     * failed package lookup returns false without caching, so a later call tries again.
     */
    public final boolean isInAura() {
        if (auraChecked) {
            return auraFlag;
        } else {
            if (appContext != null) {
                ApplicationInfo appInfo;
                try {
                    appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
                // A missing meta-data bundle or a missing key both count as false.
                auraFlag = appInfo.metaData != null && appInfo.metaData.getBoolean("isInAura");
                auraChecked = true;
                return auraFlag;
            } else {
                return false;
            }
        }
    }

    /**
     * 获取当前pin的cookie
     * @param pin 登录pin
     * @return
     */
    private String getCookie(String pin) {
        // An empty pin returns "" without reading the store; otherwise the value read is also kept
        // in the cookie field.
        if (TextUtils.isEmpty(pin)) {
            return "";
        } else {
            PrefsStore prefsStore = new PrefsStore(appContext, "__COM_JD_JIMI_SDK__");
            cookie = prefsStore.getValue("mCookie" + pin);
            return cookie;
        }
    }

    /**
     * 备份当前的cookie
     * @param pin 登录pin
     */
    public final boolean backupCookie(String pin) {
        // The backup goes under "old-mCookie" plus the pin, and an empty current cookie writes "",
        // which clears an older backup; the method always returns true.
        String cookie = getCookie(pin);

        if (!TextUtils.isEmpty(cookie)) {
            new PrefsStore(appContext, "__COM_JD_JIMI_SDK__").putValue("old-mCookie" + pin, cookie);
        } else {
            new PrefsStore(appContext, "__COM_JD_JIMI_SDK__").putValue("old-mCookie" + pin, "");
        }

        return true;
    }

    /**
     * 获取备份的cookie值
     * @param pin
     * @return
     */
    public final String getBackupCookie(String pin) {
        if (TextUtils.isEmpty(pin)) {
            return "";
        } else {
            String cookie = new PrefsStore(appContext, "__COM_JD_JIMI_SDK__").getValue("old-mCookie" + pin);
            return cookie;
        }
    }

    /**
     * 判断cookie是否有变化过
     * @return
     */
    public static boolean isCookieChanged() {
        // True only when the logged-in user's current cookie is non-empty and either the backup is
        // empty or the two differ, e.g. current "a" with backup "" gives true, while current ""
        // with backup "a" gives false; an empty userId gives false.
        boolean result = false;

        if (!TextUtils.isEmpty((getInstance().userId))) {
            String newCookie = getInstance().getCookie(getInstance().userId);
            String oldCookie = getInstance().getBackupCookie(getInstance().userId);

            if (TextUtils.isEmpty(newCookie)) {
                // 新cookie为空，不处理
                result = false;
            } else if (TextUtils.isEmpty(oldCookie)) {
                // 新cookie非空，旧cookie为空，需要处理
                result = true;
            } else if (!TextUtils.isEmpty(newCookie) && !TextUtils.isEmpty(oldCookie) && !TextUtils.equals(newCookie, oldCookie)) {
                // 两个都非空，但不相等，需要处理
                result = true;
            }
        }

        return result;
    }

    /**
     * 获取签名信息保存到本地
     */
    public final void saveSignatureMd5() {
        // Stores the MD5 of the app signature under "signatureInfoMd5" and writes nothing if the
        // signature or the hash is empty; an exception is only logged, so any earlier stored value
        // stays.
        try {
            PrefsStore prefsStore = new PrefsStore(appContext, "__COM_JD_JIMI_SDK__");

            String signatureInfo = DeviceInfo.getAppSignature(appContext);
            if (!TextUtils.isEmpty(signatureInfo)) {
                String signatureInfoMd5 = Md5Util.md5(signatureInfo);
                if (!TextUtils.isEmpty(signatureInfoMd5)) {
                    prefsStore.putValue("signatureInfoMd5", signatureInfoMd5);
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "putSignatureInfoMD5--->" + e.toString());
        }
    }

    /**
     * 从本地获取签名信息的MD5值
     * @return
     */
    public final String getSignatureMd5() {
        // Returns whatever saveSignatureMd5 last stored.
        PrefsStore prefsStore = new PrefsStore(appContext, "__COM_JD_JIMI_SDK__");

        return prefsStore.getValue("signatureInfoMd5");
    }

}
