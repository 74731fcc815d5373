/*
 * Requests weather data from the getWeather path on the session host. Only the session source is
 * sent as a URL parameter, and the cookie is chosen once in the constructor.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

/**
 * Jimi天气请求
 */
public class RequestWeather extends TBaseProtocol {


    public RequestWeather(Type elementType) {
        super(elementType);
        Logger.info(TAG, "------ RequestWeather() ------>");
        // Host is domainName if set, otherwise the stored "domain_name".
        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = String.format("https://%s/app/getWeather", JimiSession.getInstance().domainName);
        } else {
            mUrl = String.format("https://%s/app/getWeather", SharedPrefs.getString("domain_name", ""));
        }
        mCookie = "";

        // The cookie is filled only when a pin is set. The session domain comes first, else the
        // string stored under "cookie" plus the pin's hashCode; for example, pin "a" gives the key
        // "cookie97".
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestWeather() ------ e:NullPointerException()");
        }
        // Only whether a cookie exists is logged, masked as "***".
        Logger.info(TAG, "------ RequestWeather(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestWeather() ------");
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
    }

}
