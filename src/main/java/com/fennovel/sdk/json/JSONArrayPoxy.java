package com.fennovel.sdk.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSONArray so that its object elements are read as JSONObjectProxy.
 */
public class JSONArrayPoxy {

    private final JSONArray array;

    public JSONArrayPoxy(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public JSONObjectProxy getJSONObject(int index) throws JSONException {
        return new JSONObjectProxy(array.getJSONObject(index));
    }

    /**
     * Returns the element as an object, or null if it is out of range or not an object.
     */
    public JSONObjectProxy getJSONObjectOrNull(int index) {
        JSONObject value = array.optJSONObject(index);
        return value == null ? null : new JSONObjectProxy(value);
    }
}
