/*
 * Holds a guide-question reply. Data pairs a ptype tag with Answers, and Answers holds one Answer.
 * That Answer carries qnormal, qpinyin and an array of Sugguestion entries. The field set matches
 * EntityPrefix, but this is a separate Serializable class with its own nested types.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 引导问回答参数对应的回答model
 */
public class EntityPrefixQuestion extends EntityBase implements Serializable {

    /**
     * This class declares no ptype constant, unlike EntityPrefix.ptypeStr.
     */
    public Data data;

    public static class Data {
        public String ptype; //json类型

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
        /**
         * One Answer object, not an array.
         */
        public Answer answer;

        @Override
        public String toString() {
            return "Answers{" +
                    "answer=" + answer +
                    '}';
        }
    }

    public static class Answer {
        public Sugguestion[] sugguestions;
        public String qnormal;
        public String qpinyin;

        @Override
        public String toString() {
            // Prints qnormal and qpinyin before the suggestion array, the reverse of
            // EntityPrefix.Answer.
            return "Answer{" +
                    "qnormal='" + qnormal + '\'' +
                    ", qpinyin='" + qpinyin + '\'' +
                    ", sugguestions=" + Arrays.toString(sugguestions) +
                    '}';
        }
    }

    /**
     * All twelve fields are strings, including score, counts, id and parent_id, so numeric use
     * needs parsing first.
     */
    public static class Sugguestion {
        public String id;
        public String answer;
        public String sid;
        public String topic;
        public String score;
        public String question_pinyin;
        public String question_charsame;
        public String counts;
        public String question;
        public String parent_id;
        public String sfid;
        public String keywords;

        @Override
        public String toString() {
            // Quoted fields show missing values as 'null'.
            return "Sugguestion{" +
                    "id='" + id + '\'' +
                    ", answer='" + answer + '\'' +
                    ", sid='" + sid + '\'' +
                    ", topic='" + topic + '\'' +
                    ", score='" + score + '\'' +
                    ", question_pinyin='" + question_pinyin + '\'' +
                    ", question_charsame='" + question_charsame + '\'' +
                    ", counts='" + counts + '\'' +
                    ", question='" + question + '\'' +
                    ", parent_id='" + parent_id + '\'' +
                    ", sfid='" + sfid + '\'' +
                    ", keywords='" + keywords + '\'' +
                    '}';
        }
    }
}
