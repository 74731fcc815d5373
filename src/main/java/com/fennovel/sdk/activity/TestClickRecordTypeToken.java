package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityBase;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the click record reply for the request test screen; b() gives the type.
 */
final class TestClickRecordTypeToken extends TypeToken<EntityBase> {
    TestClickRecordTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
