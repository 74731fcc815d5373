package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Gson type token of the ask (read as a JSONObject) reply for the request test screen; b() gives
 * the type.
 */
final class cg extends TypeToken<JSONObject> {
    cg(ActivityTest activity) {
    }

    Type b() {
        return getType();
    }
}
