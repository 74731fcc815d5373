/*
 * Gson TypeToken subclass whose generic argument makes EntityWeather the parse target; it also
 * holds the owning chat activity.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityWeather;

final class WeatherTypeToken extends TypeToken<EntityWeather> {
    final ActivityJimiChat chat;

    WeatherTypeToken(ActivityJimiChat chat) {
        this.chat = chat;
    }
}
