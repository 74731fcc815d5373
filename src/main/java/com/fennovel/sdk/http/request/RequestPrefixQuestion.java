/*
 * Builds a request to the same prefix-question endpoint as RequestPrefix, but the keyword and
 * product ID arrive through setArgs instead of from the session. The constructor resolves the URL
 * and cookie once, setArgs fills the public fields, and putUrlSubjoins reads those fields when it
 * builds the parameters.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

/**
 * Jimi通用前端问句
 */
public class RequestPrefixQuestion extends TBaseProtocol {

    /**
     * 关键词
     */
    public String keyWord;
    /**
     * 商品ID
     */
    public String productId;

    public RequestPrefixQuestion(Type elementType) {
        super(elementType);

        Logger.info(TAG, "------ RequestPrefixQuestion() ------>");
        // Host falls back to the stored "domain_name" when domainName is empty; this hits the
        // same endpoint as RequestPrefix.
        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = String.format("https://%s/app/getPrefixQuestion", JimiSession.getInstance().domainName);
        } else {
            mUrl = String.format("https://%s/app/getPrefixQuestion", SharedPrefs.getString("domain_name", ""));
        }
        mCookie = "";

        // The cookie lookup runs only with a non-empty pin. The session domain comes first, then
        // the value stored under "cookie"+pin.hashCode().
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestPrefixQuestion() ------ e:NullPointerException()");
        }
        Logger.info(TAG, "------ RequestPrefixQuestion(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestPrefixQuestion() ------");
    }

    @Override
    public void setArgs(Object... args) {
        // args[0] is the keyword and the optional args[1] is the product ID. With a single
        // argument, productId keeps its earlier value, which is null on a new object.
        if (args != null && args.length > 0) {
            keyWord = (String) args[0];
            if (args.length > 1) {
                productId = (String) args[1];
            }
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        putUrlSubjoin("question", keyWord);    //关键词

        // An empty or null productId leaves the parameter out, while question is always added,
        // even when null.
        if (!TextUtils.isEmpty(productId)) {
            putUrlSubjoin("productId", productId); //商品ID
        }
    }

}
