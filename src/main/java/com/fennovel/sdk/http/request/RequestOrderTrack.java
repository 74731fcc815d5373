/*
 * Builds the getOrderTrack request for one order. The constructor picks the host and cookie from
 * the session or SharedPrefs. setArgs stores the order id, and putUrlSubjoins sends it with the
 * session source, so setArgs should run before the query is built.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

public class RequestOrderTrack extends TBaseProtocol {
    public String orderId;

    public RequestOrderTrack(Type retClz) {
        super(retClz);

        Logger.info(TAG, "------ RequestOrderTrack() ------>");

        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = "https://" + JimiSession.getInstance().domainName + "/app/getOrderTrack";
        } else {
            mUrl = "https://" + SharedPrefs.getString("domain_name", "") + "/app/getOrderTrack";
        }

        mCookie = "";
        // With no session pin, the cookie stays "" and only an error is logged. The stored "name"
        // is not consulted.
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestOrderTrack() ------ e:NullPointerException()");
        }

        Logger.info(TAG, "------ RequestOrderTrack(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestOrderTrack() ------");
    }

    @Override
    public void setArgs(Object... args) {
        // orderId is replaced only by a non-empty String in args[0]. Otherwise it keeps its
        // earlier value, which is null on a new instance.
        if (args != null && args.length > 0) {
            if (!TextUtils.isEmpty((String) args[0])) {
                orderId = (String) args[0];
            }
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        // orderId is added even when it is still null.
        putUrlSubjoin("orderId", orderId);
    }
}
