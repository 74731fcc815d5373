/*
 * Builds the getKfConfig request. The constructor picks the host and cookie from the session or
 * SharedPrefs. putUrlSubjoins reads the product, vendor, skill and group ids straight from the
 * JimiSession singleton, so the session, including its transferObject body, must be filled before
 * the query is built.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

public class RequestKfConfig extends TBaseProtocol {
    private String TAG = RequestKfConfig.class.getSimpleName();

    private String productId;

    public RequestKfConfig(Type retClz) {
        super(retClz);
        Logger.info(TAG, "------ RequestKfConfig() ------>");

        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = "https://" + JimiSession.getInstance().domainName + "/app/getKfConfig";
        } else {
            mUrl = "https://" + SharedPrefs.getString("domain_name", "") + "/app/getKfConfig";
        }

        mCookie = "";
        // An empty session pin leaves the cookie "" and only logs an error.
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestKfConfig() ------ e:NullPointerException()");
        }

        Logger.info(TAG, "------ RequestKfConfig(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestKfConfig() ------");
    }

    @Override
    public void setArgs(Object... args) {
        // A non-empty String first argument is kept. A null or empty one leaves the field as it
        // was, and a non-String argument throws ClassCastException.
        if (args != null && args.length > 0) {
            if (!TextUtils.isEmpty((String) args[0])) {
                productId = (String) args[0];
            }
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        // The productId query value is the session sku.
        putUrlSubjoin("productId", JimiSession.getInstance().sku);
        putUrlSubjoin("venderId", JimiSession.getInstance().venderId);
        putUrlSubjoin("skillId", JimiSession.getInstance().skillId);
        // Throws NullPointerException if the session transferObject or its body is null.
        putUrlSubjoin("groupId", JimiSession.getInstance().transferObject.body.groupId);
    }
}
