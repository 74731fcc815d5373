/*
 * Builds the getFortune request. The host comes from the session domainName or the stored
 * "domain_name". The cookie comes from the session domain or from the per-pin stored cookie. Only
 * the session source is sent as a query value, and there is no setArgs override.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

public class RequestFortune extends TBaseProtocol {

    public RequestFortune(Type retClz) {
        super(retClz);

        Logger.info(TAG, "------ RequestFortune() ------>");

        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = "https://" + JimiSession.getInstance().domainName + "/app/getFortune";
        } else {
            mUrl = "https://" + SharedPrefs.getString("domain_name", "") + "/app/getFortune";
        }

        mCookie = "";
        // An empty session pin leaves the cookie "" and only logs an error; the stored "name" is
        // not used as a fallback.
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                // The key is "cookie" plus the pin's hashCode; pin "ab" gives 97*31+98 = 3105, so
                // the key is "cookie3105".
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestFortune() ------ e:NullPointerException()");
        }

        Logger.info(TAG, "------ RequestFortune(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestFortune() ------");
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
    }
}
