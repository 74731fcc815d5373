package com.fennovel.sdk.lowjson;

/**
 * @description JSON与JavaBean转换异常(非受检)
 */
public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
