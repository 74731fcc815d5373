package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityWelcome;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the welcome reply for the request test screen; b() gives the type.
 */
final class TestWelcomeTypeToken extends TypeToken<EntityWelcome> {
    TestWelcomeTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
