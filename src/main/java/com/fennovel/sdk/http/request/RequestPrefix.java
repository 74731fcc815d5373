/*
 * Builds the prefix-question request. The constructor sets the URL and cookie, setArgs stores the
 * question text, and putUrlSubjoins turns that text and session fields into URL parameters.
 * setArgs has to run before putUrlSubjoins, or question is sent as null.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

/**
 * 通用前端问句请求
 */
public class RequestPrefix extends TBaseProtocol {
    private static final String TAG = "RequestPrefix";

    private String requestText;

    public RequestPrefix(Type elementType) {
        super(elementType);

        Logger.info(TAG, "------ RequestPrefix() ------>");
        // Same host choice as the other requests: session domainName first, then the stored
        // "domain_name".
        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = String.format("https://%s/app/getPrefixQuestion", JimiSession.getInstance().domainName);
        } else {
            mUrl = String.format("https://%s/app/getPrefixQuestion", SharedPrefs.getString("domain_name", ""));
        }
        mCookie = "";

        // The cookie needs a non-empty pin. It is then the session domain, else the per-pin value
        // stored under "cookie"+pin.hashCode(); without a pin it stays empty.
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestPrefix() ------ e:NullPointerException()");
        }
        Logger.info(TAG, "------ RequestPrefix(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestPrefix() ------");
    }

    @Override
    public void setArgs(Object... args) {
        // Only the first argument is read and cast to String, so a non-String throws
        // ClassCastException. An empty or null call keeps the earlier text.
        if (args != null && args.length > 0) {
            requestText = (String) args[0];
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        putUrlSubjoin("appOS", JimiSession.getInstance().platform);
        putUrlSubjoin("question", requestText);

        // productId comes from the session sku here, not from the arguments, and is sent only when
        // non-empty.
        if (!TextUtils.isEmpty(JimiSession.getInstance().sku)) {
            putUrlSubjoin("productId", JimiSession.getInstance().sku);
        }
    }
}
