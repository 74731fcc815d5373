package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityOrder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the order list reply for the request test screen; b() gives the type.
 */
final class TestOrderTypeToken extends TypeToken<EntityOrder> {
    TestOrderTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
