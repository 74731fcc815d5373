/*
 * Wraps one SharedPreferences file. It stores strings, an int and a boolean under fixed keys, plus
 * per-user password and cookie entries whose keys are a prefix joined to the user name. One Editor
 * is created in the constructor and reused, and every setter calls commit at once, so each write
 * is saved to disk before the call returns. Getters return "", 0 or true when a key is absent.
 */
package com.fennovel.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * 操作SharePreference文本文件的类
 */
@SuppressLint("CommitPrefEdits")
public class SharePreferenceUtil {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SharePreferenceUtil(Context context, String fileName) {
        // SDK_INT > 10 means API 11 and above, where MODE_MULTI_PROCESS makes the file be checked
        // again for changes from other processes; older versions use MODE_PRIVATE.
        if (Build.VERSION.SDK_INT > 10) {
           sp = context.getSharedPreferences(fileName,
        		   Context.MODE_MULTI_PROCESS);
	    } else {
	        sp = context.getSharedPreferences(fileName,
	                Context.MODE_PRIVATE);
	    }
        // Obtained once and reused; each commit writes the pending change and clears it.
        editor = sp.edit();
    }

    public void putString(String key, String str) {
        editor.putString(key, str);
        editor.commit();
    }
    
    public String getString(String key) {
        String value = sp.getString(key, "");
        return value;
    }
    
    public String getUserName() {
        String value = sp.getString("name", "");
        return value;
    }

    public void setUserName(String strName) {
        editor.putString("name", strName);
        editor.commit();
    }

    public void setUserPwd(String userName,String strPwd) {
        // The key is "pwd" directly followed by the user name, e.g. user "u1" gives "pwdu1".
        editor.putString("pwd"+userName, strPwd);
        editor.commit();
    }

    public String getUserPwd(String userName) {
        String value = sp.getString("pwd"+userName, "");
        return value;
    }

    public void setSoundMode(int flag) {
        editor.putInt("sound", flag);
        editor.commit();
    }

    public int getSoundMode() {
        int value = sp.getInt("sound", 0);
        return value;
    }

    public void setIsFirstStartFlag(boolean isStart) {
        editor.putBoolean("isStart", isStart);
        editor.commit();
    }

    public boolean getIsFirstStartFlag() {
        // Defaults to true, so until setIsFirstStartFlag is called the app counts as on its first
        // start.
        Boolean value = sp.getBoolean("isStart", true);
        return value;
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public void setUserCookie(String userAccount,String cookie) {
        // Same prefix scheme as passwords: "cookie" followed by the account.
        editor.putString("cookie"+userAccount, cookie);
        editor.commit();
    }

    public String getUserCookie(String userAccount) {
        String cookie = sp.getString("cookie"+userAccount, "");
        return cookie;
    }
    
    public void setTrackerIp(String trackIp) {
        editor.putString("trackerip", trackIp);
        editor.commit();
    }

    public String getTrackerIp() {
        String cookie = sp.getString("trackerip", "");
        return cookie;
    }
    
    
    /**
     * Stored as a string, with no parsing or unit applied.
     */
    public void setUpdateInterval(String time) {
        editor.putString("update_time", time);
        editor.commit();
    }

    public String getUpdateInterval() {
        String time = sp.getString("update_time", "");
        return time;
    }
}
