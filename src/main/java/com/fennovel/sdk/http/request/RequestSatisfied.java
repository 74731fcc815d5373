/*
 * Submits a satisfaction rating. setArgs stores the rating type, the reason for dissatisfaction
 * and the entry source, and putUrlSubjoins sends all three with the session source. The
 * constructor resolves the URL host and the cookie from the session or from stored preferences.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

/**
 * 提交满意度
 */
public class RequestSatisfied extends TBaseProtocol {
    /**
     * 满意度类型
     */
    public int satisfiedType;
    /**
     * 不满意原因
     */
    public String unsatisfiedReason;
    /**
     * 评论入口
     */
    public int entrance_source;

    public RequestSatisfied(Type mElementType) {
        super(mElementType);


        Logger.info(TAG, "------ RequestSatisfied() ------>");
        // Host comes from domainName, else the stored "domain_name"; an empty result leaves no
        // host in the URL.
        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = String.format("https://%s/app/satisfiedType", JimiSession.getInstance().domainName);
        } else {
            mUrl = String.format("https://%s/app/satisfiedType", SharedPrefs.getString("domain_name", ""));
        }
        mCookie = "";

        // The cookie is set only when a pin exists. The session domain is taken before the per-pin
        // stored value.
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestSatisfied() ------ e:NullPointerException()");
        }
        Logger.info(TAG, "------ RequestSatisfied(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestSatisfied() ------");
    }

    @Override
    public void setArgs(Object... args) {
        //满意度
        if (args != null && args.length >= 3) {
            satisfiedType = (int) args[0];
            unsatisfiedReason = (String) args[1];
            entrance_source = (int) args[2];
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        putUrlSubjoin("satisfiedType", satisfiedType);               //  满意度类型
        putUrlSubjoin("unsatisfiedReason", unsatisfiedReason);       //不满意原因
        putUrlSubjoin("entrance_source", entrance_source);
    }

}
