package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Gson type token of the ask (read as a JSONObject) reply for the request test screen; b() gives
 * the type.
 */
final class TestAskTypeToken extends TypeToken<JSONObject> {
    TestAskTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
