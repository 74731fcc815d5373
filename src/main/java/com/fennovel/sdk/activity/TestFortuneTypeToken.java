package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityFortune;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the fortune reply for the request test screen; b() gives the type.
 */
final class TestFortuneTypeToken extends TypeToken<EntityFortune> {
    TestFortuneTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
