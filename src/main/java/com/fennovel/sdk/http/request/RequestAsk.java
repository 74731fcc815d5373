/*
 * Builds the ask request that sends the user's text. The constructor picks the host and cookie
 * from the session or SharedPrefs. setArgs fills up to four string fields by position, and
 * putUrlSubjoins sends them with the source, the platform and a fixed app version. isReturnJson
 * reports true for this request.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

public class RequestAsk extends TBaseProtocol {
    public String requestText;
    public String productId;
    public String venderId;
    public String affixQuestions;

    public RequestAsk(Type retClz) {
        super(retClz);

        Logger.info(TAG, "------ RequestAsk() ------>");

        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = "https://" + JimiSession.getInstance().domainName + "/app/ask";
        } else {
            mUrl = "https://" + SharedPrefs.getString("domain_name", "") + "/app/ask";
        }

        mCookie = "";
        // Unlike RequestAddress, an empty session pin is not refilled from the stored "name" here.
        // The cookie stays "" and only an error is logged.
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestAsk() ------ e:NullPointerException()");
        }

        Logger.info(TAG, "------ RequestAsk(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestAsk() ------");
    }

    @Override
    public void setArgs(Object... args) {
        // Arguments are positional, and each one is read only if all earlier ones are present.
        // ("hi", "p1") sets requestText and productId and leaves venderId and affixQuestions null.
        // Every value must be a String or the cast throws ClassCastException.
        if (args != null && args.length > 0) {
            requestText = (String) args[0];
            if (args.length >= 2) {
                productId = (String) args[1];
                if (args.length >= 3) {
                    venderId = (String) args[2];
                    if (args.length >= 4) {
                        affixQuestions = (String) args[3];
                    }
                }
            }
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        putUrlSubjoin("appOS", JimiSession.getInstance().platform);
        // requestText is always added, even when null. The three optional fields below are added
        // only when non-empty.
        putUrlSubjoin("requestText", requestText);
        // The app version is the fixed literal "6.0.0", not a value read from the session.
        putUrlSubjoin("appVersion", "6.0.0");
        if (!TextUtils.isEmpty(productId))
            putUrlSubjoin("productId", productId);
        if (!TextUtils.isEmpty(venderId))
            putUrlSubjoin("venderId", venderId);
        if (!TextUtils.isEmpty(affixQuestions))
            putUrlSubjoin("affixQuestions", affixQuestions);
    }

    @Override
    public boolean isReturnJson() {
        return true;
    }
}
