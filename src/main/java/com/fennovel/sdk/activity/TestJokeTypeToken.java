package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityJoke;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the joke reply for the request test screen; b() gives the type.
 */
final class TestJokeTypeToken extends TypeToken<EntityJoke> {
    TestJokeTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
