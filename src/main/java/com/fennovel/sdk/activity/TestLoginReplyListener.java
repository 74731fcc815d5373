package com.fennovel.sdk.activity;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.entity.EntityLogin;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.utils.PinEncryptor;

/**
 * The login reply of the request test screen: shown like the others; on success the new session
 * becomes the one the other requests send (as the entry screen's login keeps it), then the welcome
 * is asked for.
 */
final class TestLoginReplyListener extends TestReplyListener {
    TestLoginReplyListener(ActivityTest activity) {
        super(activity, "RequestLogin");
    }

    @Override
    public void onSuccess(Object entity) {
        super.onSuccess(entity);
        EntityLogin login = (EntityLogin) entity;
        if (login != null && ResultCode.SUCCESS.getValue() == login.code && login.data != null) {
            JimiSession.getInstance().domain = "sessionKey=" + login.data.sessionKey + ";userKey=" + PinEncryptor.encryptPin(JimiSession.getInstance().pin);
            JimiSession.getInstance().domainName = login.data.domainName;
            ActivityTest.requestWelcome(activity);
        }
    }
}
