/*
 * Builds the entry request on AppConfig.hostUrl, which starts from the user's pin. The constructor
 * needs a pin from the session or the stored "name", and throws NullPointerException otherwise. It
 * builds the cookie from a stored session key and the encrypted pin. setArgs can add a product id,
 * and putUrlSubjoins also adds the session vendor and skill ids when present.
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

/**
 * @implNote 登录
 */
public class RequestLogin extends TBaseProtocol {
    private String TAG = RequestLogin.class.getSimpleName();

    private String productId;

    public RequestLogin(Type retClz) {
        super(retClz);
        Logger.info(TAG, "------ RequestLogin() ------>");

        // The host and path are joined with no separator, unlike the domainName-based requests,
        // which add "/app/...".
        mUrl = "https://" + AppConfig.hostUrl + "app/entry";
        mCookie = "";
        // Without a session pin, the stored "name" is used and copied into the session. If that is
        // empty too, construction fails with NullPointerException.
        if (TextUtils.isEmpty(JimiSession.getInstance().pin)) {
            if (TextUtils.isEmpty(SharedPrefs.getString("name", ""))) {
                Logger.error(TAG, "------ RequestLogin() ------ e:JimiGlobalSetting.getInst().mPin is null");
                throw new NullPointerException();
            }
            JimiSession.getInstance().pin = SharedPrefs.getString("name", "");
        }

        String userKey = "userKey=" + PinEncryptor.encryptPin(JimiSession.getInstance().pin);
        // The session key is read from "session_" plus the pin hashCode; pin "a" reads
        // "session_97". The cookie becomes "sessionKey=<value>;userKey=<encrypted pin>", without
        // the pin= pair used by RequestGetVoiceABTest.
        String sessionKey = "sessionKey=" + SharedPrefs.getString("session_" + JimiSession.getInstance().pin.hashCode(), "");
        mCookie = sessionKey + ";" + userKey;

        Logger.info(TAG, "------ RequestLogin(),mCookie=" + (TextUtils.isEmpty(mCookie) ? "" : "***"));
        Logger.info(TAG, "<------ RequestLogin() ------");
    }

    @Override
    public void setArgs(Object... args) {
        // Only a non-empty String in args[0] is stored as productId. A null or empty value keeps
        // the previous one.
        if (args != null && args.length > 0) {
            if (!TextUtils.isEmpty((String) args[0])) {
                productId = (String) args[0];
            }
        }
    }

    @Override
    public void putUrlSubjoins() {
        putUrlSubjoin("source", JimiSession.getInstance().source);
        putUrlSubjoin("appOS", JimiSession.getInstance().platform);
        putUrlSubjoin("appVersion", "6.0.0");
        // source, appOS and appVersion are always sent. productId, venderId and skillId are added
        // only when non-empty.
        if (!TextUtils.isEmpty(productId))
            putUrlSubjoin("productId", productId);
        if (!TextUtils.isEmpty(JimiSession.getInstance().venderId))
            putUrlSubjoin("venderId", JimiSession.getInstance().venderId);
        if (!TextUtils.isEmpty(JimiSession.getInstance().skillId))
            putUrlSubjoin("skillId", JimiSession.getInstance().skillId);
    }
}
