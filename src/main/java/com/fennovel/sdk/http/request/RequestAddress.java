/*
 * Builds the address lookup request. The constructor picks the endpoint host and cookie from the
 * JimiSession singleton or SharedPrefs, setArgs stores an area id, and putUrlSubjoins sends that
 * id with the session source. The constructor can also write a stored user name into the session
 * pin, so it changes shared session state as well as this object.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

public class RequestAddress extends TBaseProtocol {

    public int areaId;

    public RequestAddress(Type retClz) {
        super(retClz);

        Logger.info(TAG, "------ RequestAddress() ------>");

        // The host is the session domainName when non-empty, else the stored "domain_name"
        // preference.
        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = "https://" + JimiSession.getInstance().domainName + "/app/getAddress";
        } else {
            mUrl = "https://" + SharedPrefs.getString("domain_name", "") + "/app/getAddress";
        }

        mCookie = "";
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                // The stored cookie key ends with the pin's hashCode; pin "a" has hashCode 97, so
                // the key read is "cookie97".
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else if (!TextUtils.isEmpty(SharedPrefs.getString("name", ""))) {
            // With no session pin, the stored "name" is copied into the session pin, so later
            // requests in the same process see it too.
            JimiSession.getInstance().pin = SharedPrefs.getString("name", "");
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            // With no pin anywhere, mCookie stays "" and only an error is logged; construction
            // still succeeds.
            Logger.error(TAG, "------ RequestAddress() ------ e:NullPointerException()");
        }

        Logger.info(TAG, "------ RequestAddress(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestAddress() ------");
    }

    @Override
    public void setArgs(Object... args) {
        if (args != null && args.length > 0) {
            // args[0] must be an Integer, because it is unboxed to int and any other type throws
            // ClassCastException. With no arguments, areaId stays 0.
            areaId = (int) args[0];
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        putUrlSubjoin("areaId", areaId);
    }
}
