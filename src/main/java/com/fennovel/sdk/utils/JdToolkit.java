/*
 * Wraps native cipher routines from the jimi_sdk_toolkit library, which the static block loads
 * once. It adds String versions that Base64-encode the encrypted bytes and Base64-decode input
 * before decryption.
 */
package com.fennovel.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

/**
 * 加密解密操作
 */
public class JdToolkit {
    // 加载本地 lib库
    static {
        try {
            System.loadLibrary("jimi_sdk_toolkit");
            Log.v("JdToolkit", "加载 lib 库成功");
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("JdToolkit", "加载 lib 库失败");
        }
        Log.v("JdToolkit", "完成 加载 lib");
    }

    //加密解密的名字是一致的，要注意
    public static native String getJimiSecreatKey();

    public static native String getJimiCodeKey();

    public static native byte[] encryptTeaJimi(byte[] pByteArrayContent);

    public static native byte[] decryptTeaJimi(byte[] pByteArrayContent);

    /**
     * Null or empty input returns null. Otherwise the bytes come from the platform default
     * charset, and the output uses Base64.DEFAULT, which inserts line breaks.
     */
    public static String encryptTeaJimi(String pContent) {
        if(!TextUtils.isEmpty(pContent))
            return Base64.encodeToString(JdToolkit.encryptTeaJimi(pContent.getBytes()), Base64.DEFAULT);
        return null;
    }

    public static String decryptTeaJimi(String pContent) {
        if(!TextUtils.isEmpty(pContent))
            return new String(JdToolkit.decryptTeaJimi(Base64.decode(pContent, Base64.DEFAULT)));
        return null;
    }

}
