/*
 * Holds a reply with one data string under the "data" key, shaped the same as
 * IepRequestJokeHintResult but kept as its own type.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;

public class IepRequestJokeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(fieldName = "data")
    public String             data;
    
    @Override
    public String toString() {
        return "IepRequestJokeResult [data=" + data + "]";
    }
}
