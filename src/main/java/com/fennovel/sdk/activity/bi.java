package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityLogin;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the login reply for the request test screen; b() gives the type.
 */
final class bi extends TypeToken<EntityLogin> {
    bi(ActivityTest activity) {
    }

    Type b() {
        return getType();
    }
}
