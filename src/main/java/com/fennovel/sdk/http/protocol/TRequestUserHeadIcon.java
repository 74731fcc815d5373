/*
 * Configures a POST request for a user head icon in two forms. The no-argument constructor targets
 * the assistant image endpoint, with a ptype but no pin, so putUrlSubjoins adds a null pin. The
 * pin constructor targets the support gateway, with the pin but no ptype.
 */
package com.fennovel.sdk.http.protocol;

import android.text.TextUtils;

import org.json.JSONException;

public class TRequestUserHeadIcon extends TBaseProtocol {
    private String TAG = TRequestUserHeadIcon.class.getSimpleName();
    private String mgPin;
    private String mgClientVer;

    public TRequestUserHeadIcon() {
        mUrl = "https://assistant-api.example//jimi/getJimiImage?";
        mMethod = "POST";
        ptype = "iep_request_user_headicon";
    }

    public TRequestUserHeadIcon(String pin) {
        mUrl = "https://support-gateway.example/clientRoute.action?";
        mMethod = "POST";
        this.mgPin = pin;
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        putUrlSubjoin("pin", this.mgPin);
    }

    @Override
    public boolean responseSuccess() {
        // Success here depends only on an op code of zero.
        return mOpCode == 0;
    }

    @Override
    public void parse(String data) throws JSONException {
        TextUtils.isEmpty(data);
    }


}
