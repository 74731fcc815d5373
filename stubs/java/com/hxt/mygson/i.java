package com.hxt.mygson;

import com.google.gson.Gson;

/**
 * Stand-in for the JSON parser ActivityTest builds its ask answers with: a(json, type) parses the
 * JSON text into the given class, handing on to Gson.fromJson.
 */
public class i {

    private final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
