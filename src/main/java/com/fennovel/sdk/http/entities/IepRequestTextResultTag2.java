/*
 * Holds one product entry from a JSON response: image URL, price, id, name, link and a tag, all
 * kept as raw strings. Each field is filled from the JSON key named in its JSONField annotation,
 * and toString prints every field for logging.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;

public class IepRequestTextResultTag2 implements Serializable {
    private static final long serialVersionUID = 4217024478977364360L;

    @JSONField(fieldName = "absoluteImageUrl")
    public String absoluteImageUrl;

    @JSONField(fieldName = "price")
    public String price;

    @JSONField(fieldName = "productId")
    public String productId;

    @JSONField(fieldName = "productName")
    public String productName;

    @JSONField(fieldName = "productUrl")
    public String productUrl;

    @JSONField(fieldName = "tag")
    public String tag;

	@Override
	public String toString() {
		return "IepRequestTextResultTag2 [absoluteImageUrl=" + absoluteImageUrl
				+ ", price=" + price + ", productId=" + productId
				+ ", productName=" + productName + ", productUrl="
				+ productUrl + ", tag=" + tag + "]";
	}
    
}
