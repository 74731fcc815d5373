package com.fennovel.sdk.entity;

import java.io.Serializable;

/**
 * Common reply wrapper of the /app/* calls: code is compared with ResultCode values, errorMsg
 * carries the server's text. Each subclass adds its own data field.
 */
public class EntityBase implements Serializable {
    public int code;
    public String errorMsg;
}
