package com.fennovel.sdk.entity;

import java.io.Serializable;

/**
 * Poem reply; the whole answer is a single string.
 */
public class EntityPoem extends EntityBase implements Serializable {

    public Data data;

    @Override
    public String toString() {
        return "EntityPoem{" +
                "data=" + data +
                '}';
    }

    /**
     * ptype tags the reply type, the same as in every other Data.
     */
    public static class Data {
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

    public static class Answers {
        public String answer;

        @Override
        public String toString() {
            return "Answers{" +
                    "answer='" + answer + '\'' +
                    '}';
        }
    }
}
