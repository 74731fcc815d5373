/*
 * Holds a failed login reply as a state flag and a message; state reads false when unassigned,
 * since boolean fields default to false.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;

public class IepLoginErrorResult implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(fieldName = "state")
    public boolean state;
    @JSONField(fieldName = "msg")
    public String  msg;
    
    @Override
    public String toString() {
        return "IepLoginErrorResult [state=" + state + ", msg=" + msg + "]";
    }
}
