/*
 * Holds the reply for the next step of an address lookup: an answer text and a list of id and name
 * options. The list is typed as the nested All class of IepAddressDeliveryInitResult, so both
 * replies share one option shape.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.util.ArrayList;

public class IepAddressDeliveryNextResult extends IepBaseAddressDeliveryResult {
    private static final long           serialVersionUID = 1L;
    @JSONField(fieldName = "answer")
    public String                       answer;
    @JSONField(fieldName = "data")
    public ArrayList<IepAddressDeliveryInitResult.Data.All> data;
    
    @Override
    public String toString() {
        return "IepAddressDeliveryNextResult [answer=" + answer + ", data=" + data + "]";
    }
}
