/*
 * Builds the getJoke request. The host and cookie come from the session or SharedPrefs, the same
 * way as in RequestFortune. Only the session source is added as a query value, and there is no
 * setArgs override, so each instance sends the same query.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

public class RequestJoke extends TBaseProtocol {

    public RequestJoke(Type retClz) {
        super(retClz);

        Logger.info(TAG, "------ RequestJoke() ------>");

        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = "https://" + JimiSession.getInstance().domainName + "/app/getJoke";
        } else {
            mUrl = "https://" + SharedPrefs.getString("domain_name", "") + "/app/getJoke";
        }

        mCookie = "";
        // With an empty session pin the cookie stays "" and only an error is logged. The stored
        // "name" is not tried here.
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                // The stored cookie key depends on the pin hashCode, so each pin reads its own
                // saved cookie.
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestJoke() ------ e:NullPointerException()");
        }

        Logger.info(TAG, "------ RequestJoke(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestJoke() ------");
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
    }
}
