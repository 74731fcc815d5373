/*
 * Holds a welcome reply in three levels: the outer object, Data with a ptype tag, and Answers with
 * one answer string. Unlike the weather and poem classes, each nested level here is also
 * Serializable.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;

public class EntityWelcome extends EntityBase implements Serializable {

    public Data data;

    @Override
    public String toString() {
        return "EntityWelcome{" +
                "data=" + data +
                '}';
    }

    public static class Data implements Serializable {
        public String ptype;
        public Answers answers;

        @Override
        public String toString() {
            return "Data{" +
                    "ptype='" + ptype + '\'' +
                    ", answers=" + answers +
                    '}';
        }
    }

    public static class Answers implements Serializable {
        public String answer;

        @Override
        public String toString() {
            // A missing answer prints as 'null'.
            return "Answers{" +
                    "answer='" + answer + '\'' +
                    '}';
        }
    }
}
