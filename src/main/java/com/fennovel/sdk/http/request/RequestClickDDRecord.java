/*
 * Builds a request to the changeToManual endpoint, using the session host and cookie. It has no
 * setArgs override and no fields, so every call sends the same two query values: the session
 * source and changeType 1.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

public class RequestClickDDRecord extends TBaseProtocol {

    public RequestClickDDRecord(Type retClz) {
        super(retClz);

        Logger.info(TAG, "------ RequestClickDDRecord() ------>");

        // Host and cookie are picked the same way as in the other session requests: domainName
        // or stored domain_name, then session domain or the per-pin stored cookie.
        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = "https://" + JimiSession.getInstance().domainName + "/app/changeToManual";
        } else {
            mUrl = "https://" + SharedPrefs.getString("domain_name", "") + "/app/changeToManual";
        }

        mCookie = "";
        // An empty session pin leaves the cookie as "" and only logs an error. The stored "name"
        // is not consulted here, unlike RequestAddress.
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestClickDDRecord() ------ e:NullPointerException()");
        }

        // A non-empty cookie is logged as "***" and an empty one as nothing, so the cookie value
        // itself never reaches the log.
        Logger.info(TAG, "------ RequestClickDDRecord(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestClickDDRecord() ------");
    }


    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        // changeType is always the integer 1; nothing in this class changes it.
        putUrlSubjoin("changeType", 1);
    }
}
