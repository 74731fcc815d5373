/*
 * Carries the resultType and state fields common to the three address delivery results, which
 * extend it. The subclasses' toString methods print only their own fields, not these two.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;

public class IepBaseAddressDeliveryResult implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(fieldName = "resultType")
    public String             resultType;
    @JSONField(fieldName = "state")
    public boolean            state;
    
    @Override
    public String toString() {
        return "IepBaseAddressDeliveryResult [resultType=" + resultType + ", state=" + state + "]";
    }
}
