package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityDelivery;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the delivery reply for the request test screen; b() gives the type.
 */
final class TestDeliveryTypeToken extends TypeToken<EntityDelivery> {
    TestDeliveryTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
