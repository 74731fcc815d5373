/*
 * Holds an order tracking reply: resultType, a state flag and a list of trace entries, each
 * pairing a content text with its message time. msgTime is kept as a string, so ordering or
 * formatting the entries is left to the caller, and toString prints the whole list.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;
import java.util.List;

public class IepOrderTrackerResult implements Serializable {
    private static final long  serialVersionUID = 1L;
    @JSONField(fieldName = "resultType")
    public String              resultType;
    @JSONField(fieldName = "state")
    public boolean             state;
    @JSONField(fieldName = "data")
    public List<OrderTrace>    data;
    
    @Override
    public String toString() {
        return "IepOrderTrackerResult [resultType=" + resultType + ", state=" + state + ", data=" + data + "]";
    }

    public static class OrderTrace implements Serializable {
        private static final long serialVersionUID = 1L;
        @JSONField(fieldName = "content")
        public String             content;
        @JSONField(fieldName = "msgTime")
        public String             msgTime;
        
        @Override
        public String toString() {
            return "OrderTrace [content=" + content + ", msgTime=" + msgTime + "]";
        }
    }
}
