/*
 * Builds the delivery query for a region. The constructor sets the host and cookie, falling back
 * to the stored user name for the pin. setArgs fills up to four integer region ids, and
 * putUrlSubjoins sends them with the session source. Ids not set by setArgs keep their -1 default
 * and are still sent, except the fourth.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

public class RequestDelivery extends TBaseProtocol {

    /**
     * All four ids start at -1 to mark "not given by setArgs".
     */
    public int areaId = -1;

    public int provinceId = -1;

    public int cityId = -1;

    public int fouthId = -1;

    public RequestDelivery(Type retClz) {
        super(retClz);

        Logger.info(TAG, "------ RequestDelivery() ------>");

        if (!TextUtils.isEmpty(JimiSession.getInstance().domainName)) {
            mUrl = "https://" + JimiSession.getInstance().domainName + "/app/getDelivery";
        } else {
            mUrl = "https://" + SharedPrefs.getString("domain_name", "") + "/app/getDelivery";
        }

        mCookie = "";
        if (!TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else if (!TextUtils.isEmpty(SharedPrefs.getString("name", ""))) {
            // With no session pin, the stored "name" becomes the session pin before the cookie is
            // chosen, the same as in RequestAddress.
            JimiSession.getInstance().pin = SharedPrefs.getString("name", "");
            if (!TextUtils.isEmpty(JimiSession.getInstance().domain)) {
                mCookie = JimiSession.getInstance().domain;
            } else {
                mCookie = SharedPrefs.getString("cookie" + JimiSession.getInstance().pin.hashCode(), "");
            }
        } else {
            Logger.error(TAG, "------ RequestDelivery() ------ e:NullPointerException()");
        }

        Logger.info(TAG, "------ RequestDelivery(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestDelivery() ------");
    }

    @Override
    public void setArgs(Object... args) {
        // Fewer than three args changes nothing, so areaId, provinceId and cityId are then sent as
        // -1. The order is province, city, area, then an optional fourth id. (10, 20, 30) gives
        // provinceId 10, cityId 20, areaId 30 and leaves fouthId at -1. Each value must be an
        // Integer.
        if (args != null && args.length >= 3) {
            provinceId = (int) args[0];
            cityId = (int) args[1];
            areaId = (int) args[2];
            if (args.length > 3) {
                fouthId = (int) args[3];
            }
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        putUrlSubjoin("areaId", areaId);
        putUrlSubjoin("provinceId", provinceId);
        putUrlSubjoin("cityId", cityId);
        // fouthId is sent only when positive, so both -1 and 0 leave it out. The other three ids
        // are always sent.
        if (fouthId > 0)
            putUrlSubjoin("fouthId", fouthId);
    }
}
