/*
 * Wraps one named SharedPreferences file with a single Editor, created in the constructor and
 * reused by every setter. Each setter writes one string and commits synchronously, so the value is
 * stored before the call returns. Each getter returns "" when its key is absent. The setters and
 * getters pair up on the fixed keys name, trackerip and update_time, while putValue and getValue
 * take any key.
 */
package com.fennovel.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Store user information and do some works like storing information for
 * Android app.
 *
 */
@SuppressLint("CommitPrefEdits")
public final class PrefsStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsStore(Context context, String key) {
        // Above API 10 the file is opened in multi-process mode so that other processes reading it
        // see the commits; older versions use private mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            prefs = context.getSharedPreferences(key,
                    Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        }
        this.editor = prefs.edit();
    }

    public final void putValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public final String getValue(String key) {
        return prefs.getString(key, "");
    }


    public final String getName() {
        return prefs.getString("name", "");
    }

    public final void setName(String maxId) {
        editor.putString("name", maxId);
        editor.commit();
    }

    public final void setTrackerIp(String ip) {
        editor.putString("trackerip", ip);
        editor.commit();
    }

    public final String getTrackerIp() {
        return prefs.getString("trackerip", "");
    }

    public final void setUpdateTime(String updateTime) {
        editor.putString("update_time", updateTime);
        editor.commit();
    }

    public final String getUpdateTime() {
        return prefs.getString("update_time", "");
    }
}
