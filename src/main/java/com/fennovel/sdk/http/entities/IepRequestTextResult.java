/*
 * Holds a text reply: a data string and an invitingFlag that reads false when unassigned. toString
 * prints both without a space after the comma.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;

public class IepRequestTextResult implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(fieldName = "data")
    public String             data;
    @JSONField(fieldName = "invitingFlag")
    public boolean invitingFlag;
    @Override
    public String toString() {
        return "IepRequestTextResult [data=" + data + ",invitingFlag=" + invitingFlag+"]";
    }
}
