package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityLogin;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the login reply for the request test screen; b() gives the type.
 */
final class TestLoginTypeToken extends TypeToken<EntityLogin> {
    TestLoginTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
