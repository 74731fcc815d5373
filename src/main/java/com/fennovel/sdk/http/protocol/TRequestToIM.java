/*
 * Builds a request to a caller-given host's mobile API using a fixed ptype and keeps the raw JSON
 * reply. The constructor forms the URL from the host. putUrlSubjoins adds the ptype parameter, and
 * parse overrides raw response handling to wrap the reply text in a JSONObjectProxy.
 */
package com.fennovel.sdk.http.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.utils.Logger;

import org.json.JSONException;

/**
 * 跳人工专用协议
 */
@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class TRequestToIM extends TBaseProtocol {

    public final String TAG = TRequestToIM.class.getSimpleName();

    // This private field hides the inherited ptype of the same name, which is why putUrlSubjoins
    // adds it explicitly as the ptype parameter.
    private String ptype;

    public JSONObjectProxy object;

    public TRequestToIM(Context context, String host) {

        mUrl = "https://" + host + "/mobile/api?";
        ptype = "m_jimi_to_chat_time";
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        putUrlSubjoin("ptype", ptype);
    }

    @Override
    public void parse(String response) throws JSONException {
        Logger.logInfo(TAG, "m_jimi_to_chat_time---->response data: " + response);
        // An empty or null response leaves object as it was. A parse failure is logged and also
        // leaves it unchanged.
        if (!TextUtils.isEmpty(response)) {
            try {
                object = new JSONObjectProxy(response);
            }
            catch (Exception e) {
                Logger.logError(TAG, "m_jimi_to_chat_time---->e: " + e.toString());
            }
        }
    }

}
