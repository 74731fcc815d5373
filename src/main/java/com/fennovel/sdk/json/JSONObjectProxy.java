package com.fennovel.sdk.json;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject with lenient readers: the *OrNull getters give null for a missing key or a value of
 * another type, and text that is not a JSON object gives an empty object instead of an exception.
 */
public class JSONObjectProxy extends JSONObject {

    public JSONObjectProxy() {
        super();
    }

    /**
     * Copies the entries of json (shallowly); null gives an empty object.
     */
    public JSONObjectProxy(JSONObject json) {
        super();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    put(key, json.opt(key));
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Parses json; null, plain text or a JSON value that is not an object gives an empty object.
     */
    public JSONObjectProxy(String json) {
        this(parseObject(json));
    }

    private static JSONObject parseObject(String json) {
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
            }
        }
        return null;
    }

    @Override
    public JSONObjectProxy getJSONObject(String name) throws JSONException {
        return new JSONObjectProxy(super.getJSONObject(name));
    }

    public JSONObjectProxy getJSONObjectOrNull(String name) {
        JSONObject value = optJSONObject(name);
        return value == null ? null : new JSONObjectProxy(value);
    }

    public JSONArrayPoxy getJSONArrayOrNull(String name) {
        JSONArray value = optJSONArray(name);
        return value == null ? null : new JSONArrayPoxy(value);
    }

    /**
     * Returns the value as text, or null if the key is missing or holds JSON null.
     */
    public String getStringOrNull(String name) {
        Object value = opt(name);
        return (value == null || value == NULL) ? null : value.toString();
    }

    public Boolean getBooleanOrNull(String name) {
        try {
            return getBoolean(name);
        } catch (JSONException e) {
            return null;
        }
    }

    public Integer getIntOrNull(String name) {
        try {
            return getInt(name);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns the value as an int, or defaultValue if it is missing or not a number.
     */
    public int getInt(String name, int defaultValue) {
        return optInt(name, defaultValue);
    }
}
