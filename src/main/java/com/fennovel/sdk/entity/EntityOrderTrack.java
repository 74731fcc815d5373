/*
 * Holds an order-tracking reply. Data pairs a ptype tag with Answers, and Answers wraps an array
 * of Answer steps, each a content message with its time.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityOrderTrack extends EntityBase implements Serializable {

    public Data data;

    @Override
    public String toString() {
        return "EntityOrderTrack{" +
                "data=" + data +
                '}';
    }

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
        public Answer[] answer;

        @Override
        public String toString() {
            return "Answers{" +
                    "answer=" + Arrays.toString(answer) +
                    '}';
        }
    }

    public static class Answer {
        public String content;
        /**
         * msgTime is a string, so nothing here sorts the steps by time; they keep the order of the
         * array.
         */
        public String msgTime;

        @Override
        public String toString() {
            // Both values print inside quotes, and a missing one shows as 'null'.
            return "Answer{" +
                    "content='" + content + '\'' +
                    ", msgTime='" + msgTime + '\'' +
                    '}';
        }
    }

}
