/*
 * Builds the poem request. The constructor fixes the URL host and the cookie once, and
 * putUrlSubjoins sends only the session source as a parameter.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

/**
 * 请求诗词
 */
public class RequestPoem extends TBaseProtocol {

    public RequestPoem(Type elementType) {
        super(elementType);

        Logger.info(TAG, "------ RequestPoem() ------>");
        // The session domainName wins. When it is empty the stored "domain_name" is used, and if
        // that is empty too the URL has no host at all.
        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = String.format("https://%s/app/getPoem", JimiSession.getInstance().domainName);
        } else {
            mUrl = String.format("https://%s/app/getPoem", SharedPrefs.getString("domain_name", ""));
        }
        mCookie = "";

        // A cookie is looked up only for a non-empty pin. The session domain comes first, else the
        // value stored under "cookie" plus the pin's hashCode; for example, pin "a" gives the key
        // "cookie97".
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestPoem() ------ e:NullPointerException()");
        }
        Logger.info(TAG, "------ RequestPoem(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestPoem() ------");
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
    }

}
