/*
 * Holds a map in a Serializable wrapper. Serializing succeeds only if the map and its values are
 * serializable.
 */
package com.fennovel.sdk.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * 可序列化的Map包装
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
