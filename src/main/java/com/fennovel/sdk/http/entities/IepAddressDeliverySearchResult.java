/*
 * Holds the result of an address delivery search: an answer text, the queried address and a list
 * of delivery services, on top of the inherited resultType and state. Each Item gives a service's
 * name, explanation and detail URL, all kept as strings, and toString nests the items for logging.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class IepAddressDeliverySearchResult extends IepBaseAddressDeliveryResult {
    private static final long serialVersionUID = 1L;
    @JSONField(fieldName = "answer")
    public String             answer;
    @JSONField(fieldName = "data")
    public ArrayList<Item>    data;
    @JSONField(fieldName = "address")
    public String             address;
    
    @Override
    public String toString() {
        return "IepAddressDeliverySearchResult [answer=" + answer + ", data=" + data + ", address=" + address + "]";
    }

    /**
     * Must be Serializable because it sits in the data ArrayList, which Java serialization writes
     * element by element along with the outer object.
     */
    public static class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        @JSONField(fieldName = "deliveryServiceDetailURL")
        public String             deliveryServiceDetailURL;
        @JSONField(fieldName = "deliveryServiceExplain")
        public String             deliveryServiceExplain;
        @JSONField(fieldName = "deliveryServiceName")
        public String             deliveryServiceName;
    
        @Override
        public String toString() {
            return "Item [deliveryServiceDetailURL=" + deliveryServiceDetailURL + ", deliveryServiceExplain="
                    + deliveryServiceExplain + ", deliveryServiceName=" + deliveryServiceName + "]";
        }
    }
}
