/*
 * Holds a tagged reply carrying a tag string and a list of RecommondProduct entries. Each entry
 * has an int cate3 and the strings wid, wname, imageurl and wmeprice, so wmeprice needs parsing
 * before any arithmetic.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class IepRequestTextResultTag1 implements Serializable {
    private static final long          serialVersionUID = 1L;
    @JSONField(fieldName = "products")
    public ArrayList<RecommondProduct> products;
    @JSONField(fieldName = "tag")
    public String                      tag;
    
    @Override
    public String toString() {
        return "IepRequestTextResultTag1 [products=" + products + ", tag=" + tag + "]";
    }
    
    /**
     * Must be Serializable because it sits in the products ArrayList, which Java serialization
     * writes element by element along with the outer object.
     */
    public static class RecommondProduct implements Serializable {
        private static final long serialVersionUID = 1L;
        @JSONField(fieldName = "cate3")
        public int                cate3;
        @JSONField(fieldName = "imageurl")
        public String             imageurl;
        @JSONField(fieldName = "wid")
        public String             wid;
        @JSONField(fieldName = "wmeprice")
        public String             wmeprice;
        @JSONField(fieldName = "wname")
        public String             wname;
        
        @Override
        public String toString() {
            return "RecommondProduct [cate3=" + cate3 + ", imageurl=" + imageurl + ", wid=" + wid + ", wmeprice="
                    + wmeprice + ", wname=" + wname + "]";
        }
    }
}
