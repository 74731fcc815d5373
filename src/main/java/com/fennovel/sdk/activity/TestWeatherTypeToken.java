package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityWeather;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the weather reply for the request test screen; b() gives the type.
 */
final class TestWeatherTypeToken extends TypeToken<EntityWeather> {
    TestWeatherTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
