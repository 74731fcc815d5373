/*
 * Requests the evaluation display flag. The constructor fixes the getEvaluateFlag URL and the
 * cookie, and putUrlSubjoins adds only the session source, so nothing is supplied per call.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

/**
 * Jimi评论样式
 */

public class RequestSatisfiedShow extends TBaseProtocol {

    public RequestSatisfiedShow(Type elementType) {
        super(elementType);

        Logger.info(TAG, "------ RequestSatisfiedShow() ------>");
        // Host is domainName if set, otherwise the stored "domain_name" value.
        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = String.format("https://%s/app/getEvaluateFlag", JimiSession.getInstance().domainName);
        } else {
            mUrl = String.format("https://%s/app/getEvaluateFlag", SharedPrefs.getString("domain_name", ""));
        }
        mCookie = "";

        // The cookie needs a non-empty pin, and then the session domain is used, else the
        // preference under "cookie"+pin.hashCode(). Without a pin an error is logged and mCookie
        // stays empty.
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestSatisfiedShow() ------ e:NullPointerException()");
        }
        // The log shows "***" for a set cookie and nothing for an empty one, so the cookie value
        // itself never reaches the log.
        Logger.info(TAG, "------ RequestSatisfiedShow(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestSatisfiedShow() ------");
    }

    @Override
    public void putUrlSubjoins() {

        putUrlSubjoin("source", JimiSession.getInstance().source);

    }

}
