/*
 * Asks a routing endpoint which host and port to connect to. The reply is plain text, not JSON, so
 * parse is replaced: it splits the body, stores both parts and copies the host into
 * AppConfig.appVersion, which other requests use in their URLs.
 */
package com.fennovel.sdk.http.protocol;

import android.text.TextUtils;
import android.util.Pair;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.config.BuildConfig;
import com.fennovel.sdk.utils.Logger;

import org.json.JSONException;

public class TRequestHost extends TBaseProtocol {

    private String TAG = TRequestHost.class.getSimpleName();

    private String mgPin;
    private String mgClientVer = "1.4.0";

    public String mgHost;
    public String mgPort;

    public TRequestHost() {
        super();
        mUrl = "http://chat.example/clientRoute.action?";
        mMethod = "POST";
        ptype = "iep_request_host";
    }

    /**
     * Sets the pin parameter, which the no-argument constructor leaves null.
     */
    public TRequestHost(String mgPin, String gateWay) {
        super();
        mUrl = "http://chat.example/clientRoute.action?";
        mMethod = "POST";
        this.mgPin = mgPin;
    }

    @Override
    public void putUrlSubjoins() {

        super.putUrlSubjoins();
        putUrlSubjoin("pin", mgPin);// urlSubjoin encodes it
        putUrlSubjoin("clientVer", mgClientVer);
        putUrlSubjoin("clientType",
                (BuildConfig.isTest) ? "dd_sdk_apk_test" : "dd_sdk_apk");

    }

    @Override
    public boolean responseSuccess() {
        return mOpCode == 0
                && !TextUtils.isEmpty(mgHost) && !TextUtils.isEmpty(mgPort);
    }

    @Override
    public void parse(String json) throws JSONException {
        Logger.logInfo(TAG, "iep_request_host------>data:" + json);
        mgHost = mgPort = null;
        // response is "host:port"
        if (!TextUtils.isEmpty(json)) {
            // Splits at the first colon, so "a.b:5222 " gives host "a.b" and port "5222". A body
            // with no colon throws, which clears both, sets mOpCode to -1 and rethrows as a
            // JSONException.
            try {
                Pair<String, String> data = new Pair<String, String>(
                        json.substring(0, json.indexOf(':')),
                        json.substring(json.indexOf(':') + 1, json.length()));
                mgHost = data.first;
                mgPort = data.second.trim();
                AppConfig.getInstance().appVersion = data.first;
                Logger.logInfo(TAG, data.first + " : " + data.second);
            } catch (Exception e) {
                Logger.logError(TAG, "Exception: " + e);
                mgHost = mgPort = null;
                mOpCode = -1;
                throw new JSONException("parse(): Exception!");
            }
        }

    }

}
