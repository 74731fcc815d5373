/*
 * Builds the getOrder request for the current user. The host comes from the session or the stored
 * domain, and the cookie comes from the session or from the per-pin stored cookie. Only the
 * session source is added as a query value, and there is no setArgs override.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

/**
 * @implNote 用户订单列表
 */
public class RequestOrder extends TBaseProtocol {

    public RequestOrder(Type retClz) {
        super(retClz);

        Logger.info(TAG, "------ RequestOrder() ------>");

        // Host falls back from domainName to the stored domain_name; the cookie falls back from
        // the session domain to the per-pin stored cookie.
        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = "https://" + JimiSession.getInstance().domainName + "/app/getOrder";
        } else {
            mUrl = "https://" + SharedPrefs.getString("domain_name", "") + "/app/getOrder";
        }

        mCookie = "";
        // If the session pin is empty, the cookie stays "" and only an error is logged. The stored
        // "name" is not used as a fallback here.
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestOrder() ------ e:NullPointerException()");
        }

        // The cookie value is masked as "***" in the log when non-empty.
        Logger.info(TAG, "------ RequestOrder(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestOrder() ------");
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
    }
}
