package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityWeather;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the weather reply for the request test screen; b() gives the type.
 */
final class cc extends TypeToken<EntityWeather> {
    cc(ActivityTest activity) {
    }

    Type b() {
        return getType();
    }
}
