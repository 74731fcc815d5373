/*
 * Subclassing TypeToken captures JSONObject as a full runtime Type that Gson can deserialize into.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

final class JsonObjectTypeToken extends TypeToken<JSONObject> {
    final ActivityJimiChat chat;

    JsonObjectTypeToken(ActivityJimiChat chat) {
        super();
        this.chat = chat;
    }
}
