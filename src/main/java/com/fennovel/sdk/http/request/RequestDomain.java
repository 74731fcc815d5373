/*
 * Queries a fixed host set in the constructor, with no cookie and no arguments. putUrlSubjoins
 * sends the session source, the platform and a fixed app version. When a pin exists, it also sends
 * the encrypted pin as userKey.
 */
package com.fennovel.sdk.http.request;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;

import java.lang.reflect.Type;

public class RequestDomain extends TBaseProtocol {
    private String TAG = RequestDomain.class.getSimpleName();

    public RequestDomain(Type retClz) {
        super(retClz);
        Logger.info(TAG, "------ RequestLogin() ------>");
        mUrl = "https://assistant.example/";
    }

    @Override
    public void setArgs(Object... args) {

    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        putUrlSubjoin("appOS", JimiSession.getInstance().platform);
        // Only a null pin is skipped. An empty pin is still passed to PinEncryptor and sent.
        if (JimiSession.getInstance().pin != null) {
            putUrlSubjoin("userKey", PinEncryptor.encryptPin(JimiSession.getInstance().pin));
        }
        putUrlSubjoin("appVersion", "6.0.0");
    }
}
