package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityFortune;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the fortune reply for the request test screen; b() gives the type.
 */
final class bv extends TypeToken<EntityFortune> {
    bv(ActivityTest activity) {
    }

    Type b() {
        return getType();
    }
}
