/*
 * Holds a reply whose only field is a data string bound to the "data" key; it stays null when
 * unassigned.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;

public class IepRequestJokeHintResult implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(fieldName = "data")
    public String             data;
    
    @Override
    public String toString() {
        return "IepRequestJokeHintResult [data=" + data + "]";
    }
}
