/*
 * Builds the voice A/B test query on AppConfig.hostUrl. Its cookie is made from a stored session
 * key, the encrypted pin and the raw pin. The constructor needs a pin from the session or storage
 * and throws otherwise. putUrlSubjoins sends the source, the platform, the encrypted pin and a
 * fixed app version.
 */
package com.fennovel.sdk.http.request;

import android.text.TextUtils;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.http.base.TBaseProtocol;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PinEncryptor;
import com.fennovel.sdk.utils.SharedPrefs;

import java.lang.reflect.Type;

public class RequestGetVoiceABTest extends TBaseProtocol {
    private String TAG = RequestGetVoiceABTest.class.getSimpleName();

    public RequestGetVoiceABTest(Type retClz) {
        super(retClz);
        Logger.info(TAG, "------ RequestLogin() ------>");

        // No slash is inserted between AppConfig.hostUrl and "app/getVoiceABTest"; the joined
        // string is used as is.
        mUrl = "https://" + AppConfig.hostUrl + "app/getVoiceABTest";
        mCookie = "";
        // If neither the session pin nor the stored "name" is set, the constructor throws
        // NullPointerException. A stored name is copied into the session pin.
        if (TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (TextUtils.isEmpty(SharedPrefs.getString("name", ""))) {
                Logger.error(TAG, "------ RequestLogin() ------ e:JimiGlobalSetting.getInst().mPin is null");
                throw new NullPointerException();
            }
            JimiSession.getInstance().pin = SharedPrefs.getString("name", "");
        }

        String userKey = "userKey=" + PinEncryptor.encryptPin(JimiSession.getInstance().pin);
        String sessionKey = "sessionKey=" + SharedPrefs.getString("session_" + JimiSession.getInstance().pin.hashCode(), "");
        // The cookie joins three pairs with ";": sessionKey, read from "session_" plus the pin
        // hashCode (pin "a" reads "session_97", and an empty value is used if none is stored),
        // then the encrypted pin as userKey, then the raw pin.
        mCookie = sessionKey + ";" + userKey + ";pin=" + JimiSession.getInstance().pin;
    }

    @Override
    public void setArgs(Object... args) {
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        putUrlSubjoin("appOS", JimiSession.getInstance().platform);
        // After a successful constructor the session pin is set, so userKey normally goes out both
        // in the cookie and as a query value.
        if (JimiSession.getInstance().pin != null) {
            putUrlSubjoin("userKey", PinEncryptor.encryptPin(JimiSession.getInstance().pin));
        }
        putUrlSubjoin("appVersion", "6.0.0");
    }
}
