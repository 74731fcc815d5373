/*
 * Holds a customer-service configuration. Data holds a needJdKf flag and an IntentParams object.
 * IntentParams groups product fields (price, URL, name, id) with entry, skillId and customer_type.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;

public class EntityKfConfig extends EntityBase implements Serializable {
    public Data data;

    /**
     * Data declares no toString of its own, so printing it falls back to Object's class-and-hash
     * form.
     */
    public static class Data{
        public boolean needJdKf;
        public IntentParams intentParams;
    }

    public static  class IntentParams{
        public float pprice;
        public String purl;
        public String entry;
        public String pname;
        public String pid;
        public String skillId;
        public int customer_type;

        @Override
        public String toString() {
            return "IntentParams{" +
                    "pprice=" + pprice +
                    ", purl='" + purl + '\'' +
                    ", entry='" + entry + '\'' +
                    ", pname='" + pname + '\'' +
                    ", pid='" + pid + '\'' +
                    ", skillId='" + skillId + '\'' +
                    ", customer_type=" + customer_type +
                    '}';
        }
    }
}
