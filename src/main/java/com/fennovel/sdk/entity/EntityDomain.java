/*
 * Holds a reply made of a code, a message and one data string.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;

public class EntityDomain implements Serializable{
    public String code;
    public String msg;
    public String data;
}
