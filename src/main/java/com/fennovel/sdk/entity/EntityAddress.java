/*
 * Holds an address reply in three nested levels. The outer object carries Data, Data pairs a ptype
 * tag with Answers, and Answers wraps an array of Answer rows, each with an id, a name, a parentId
 * and a level. Every level is Serializable and adds only a toString that prints its children, so
 * printing the outer object renders the whole tree.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityAddress extends EntityBase implements Serializable {

    public Data data;

    @Override
    public String toString() {
        return "EntityAddress{" +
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
        /**
         * Arrays.toString prints "null" when the array was never set, so toString also works on an
         * empty reply.
         */
        public Answer[] answer;

        @Override
        public String toString() {
            return "Answers{" +
                    "answer=" + Arrays.toString(answer) +
                    '}';
        }
    }

    public static class Answer implements Serializable {
        public int id;
        public String name;
        public int parentId;
        public int addressLeval;

        @Override
        public String toString() {
            return "Answer{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", parentId=" + parentId +
                    ", addressLeval=" + addressLeval +
                    '}';
        }
    }

}
