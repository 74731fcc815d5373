package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityWelcome;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the welcome reply for the request test screen; b() gives the type.
 */
final class bm extends TypeToken<EntityWelcome> {
    bm(ActivityTest activity) {
    }

    Type b() {
        return getType();
    }
}
