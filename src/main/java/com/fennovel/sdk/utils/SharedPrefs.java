package com.fennovel.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennovel.sdk.JimiSession;

/**
 * 客服SDK的SharedPreferences文件 "__COM_JD_JIMI_SDK__" 的静态读写
 */
public final class SharedPrefs {

    private static final String NAME = "__COM_JD_JIMI_SDK__";

    /**
     * The Context is the one JimiSession.init got at the entry (AppConfig's after a process restart).
     */
    public static SharedPreferences getPrefs() {
        return JimiSession.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static boolean hasKey(String key) {
        return getPrefs().contains(key);
    }
}
