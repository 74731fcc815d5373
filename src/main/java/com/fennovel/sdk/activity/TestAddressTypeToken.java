package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityAddress;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the address reply for the request test screen; b() gives the type.
 */
final class TestAddressTypeToken extends TypeToken<EntityAddress> {
    TestAddressTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
