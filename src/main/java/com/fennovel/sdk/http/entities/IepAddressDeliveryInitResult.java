/*
 * Holds the reply for the start of an address lookup: the inherited resultType and state, plus a
 * data block with province, city and area choices. Each level carries the full list of options as
 * id and name pairs, together with the selected one, using the shared All type. The @JSONField
 * annotations pair each field with its JSON key, and toString nests the inner toStrings for
 * logging.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class IepAddressDeliveryInitResult extends IepBaseAddressDeliveryResult {
    private static final long serialVersionUID = 1L;
    @JSONField(fieldName = "data")
    public Data               data;
    
    @Override
    public String toString() {
        return "IepAddressDeliveryInitResult [data=" + data + "]";
    }
    
    /**
     * A level that is null prints as "null" in toString instead of failing, since string
     * concatenation handles null references.
     */
    public static class Data implements Serializable {
        @JSONField(fieldName = "area")
        public Area                     area;
        @JSONField(fieldName = "city")
        public City                     city;
        @JSONField(fieldName = "province")
        public Province                 province;
        private static final long       serialVersionUID = 1L;
        
        @Override
        public String toString() {
            return "Data [area=" + area + ", city=" + city + ", province=" + province + "]";
        }

        /**
         * Shared entry type for every level, and IepAddressDeliveryNextResult reuses it for its
         * list. An id left unassigned reads 0, since int fields default to zero.
         */
        public static class All implements Serializable {
            @JSONField(fieldName = "id")
            public int                id;
            @JSONField(fieldName = "name")
            public String             name;
            private static final long serialVersionUID = 1L;
            
            @Override
            public String toString() {
                return "All [id=" + id + ", name=" + name + "]";
            }
        }

        /**
         * A province block with two entries and a choice prints as Province [all=[All [id=1,
         * name=A], All [id=2, name=B]], selected=All [id=2, name=B]].
         */
        public static class Province implements Serializable {
            @JSONField(fieldName = "all")
            public ArrayList<All>     all;
            @JSONField(fieldName = "selected")
            public All                selected;
            private static final long serialVersionUID = 1L;
            
            @Override
            public String toString() {
                return "Province [all=" + all + ", selected=" + selected + "]";
            }
        }
        
        public static class City implements Serializable {
            @JSONField(fieldName = "all")
            public ArrayList<All>     all;
            @JSONField(fieldName = "selected")
            public All                selected;
            private static final long serialVersionUID = 1L;
            
            @Override
            public String toString() {
                return "City [all=" + all + ", selected=" + selected + "]";
            }
        }
        
        public static class Area implements Serializable {
            @JSONField(fieldName = "all")
            public ArrayList<All>     all;
            @JSONField(fieldName = "selected")
            public All                selected;
            private static final long serialVersionUID = 1L;
            
            @Override
            public String toString() {
                return "Area [all=" + all + ", selected=" + selected + "]";
            }
        }
    }
}
