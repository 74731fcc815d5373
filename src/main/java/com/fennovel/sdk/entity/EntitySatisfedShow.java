/*
 * Holds a reply whose data is a single int, which toString prints in quotes.
 */
package com.fennovel.sdk.entity;

public class EntitySatisfedShow extends EntityBase{

    public int data;

    @Override
    public String toString() {
        return "EntitySatisfedShow{" +
                "data='" + data + '\'' +
                '}';
    }
}
