/*
 * Holds a reply with a data string and a corpus string. toString prints corpus first, so the
 * printed order differs from the declared order.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;

public class IepRequestPoemHintResult implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(fieldName = "data")
    public String             data;
    @JSONField(fieldName = "corpus")
    public String             corpus;
    
    @Override
    public String toString() {
        return "IepRequestPoemHintResult [corpus=" + corpus + ", data=" + data + "]";
    }
}
