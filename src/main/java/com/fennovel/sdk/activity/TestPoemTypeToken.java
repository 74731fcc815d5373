package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityPoem;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the poem reply for the request test screen; b() gives the type.
 */
final class TestPoemTypeToken extends TypeToken<EntityPoem> {
    TestPoemTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
