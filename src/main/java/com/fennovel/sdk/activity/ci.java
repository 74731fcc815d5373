package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityBase;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the click record reply for the request test screen; b() gives the type.
 */
final class ci extends TypeToken<EntityBase> {
    ci(ActivityTest activity) {
    }

    Type b() {
        return getType();
    }
}
