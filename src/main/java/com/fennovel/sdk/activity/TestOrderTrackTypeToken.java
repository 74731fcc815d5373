package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityOrderTrack;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the order track reply for the request test screen; b() gives the type.
 */
final class TestOrderTrackTypeToken extends TypeToken<EntityOrderTrack> {
    TestOrderTrackTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
