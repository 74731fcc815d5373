/*
 * Holds a reply of prefix suggestions. Data pairs a ptype tag with Answers, and Answers holds one
 * Answer. That Answer carries qnormal, qpinyin and an array of Sugguestions entries, each with a
 * question, its answer, scores, ids and keywords.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityPrefix extends EntityBase {

    public Data data;

    /**
     * The ptype value that marks this kind of reply. Callers can compare Data.ptype against it.
     */
    public static final String ptypeStr = "prefix_question";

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
         * A single Answer object, not an array as in the order and address replies.
         */
        public Answer answer;

        @Override
        public String toString() {
            return "Answers{" +
                    "answer=" + answer +
                    '}';
        }
    }


    public static class Answer implements Serializable {
        public Sugguestions[] sugguestions;
        public String qnormal;
        public String qpinyin;

        @Override
        public String toString() {
            // Prints the suggestion array first, through each element's toString, then qnormal and
            // qpinyin.
            return "Answer{" +
                    "sugguestions=" + Arrays.toString(sugguestions) +
                    ", qnormal='" + qnormal + '\'' +
                    ", qpinyin='" + qpinyin + '\'' +
                    '}';
        }
    }


    /**
     * Every field is a String, including score, counts and id, so any numeric comparison or sort
     * needs parsing first.
     */
    public static class Sugguestions {
        public String answer;
        public String score;
        public String id;
        public String sid;
        public String topic;
        public String question_pinyin;
        public String question_charsame;
        public String counts;
        public String question;
        public String parent_id;
        public String sfid;
        public String keywords;

        @Override
        public String toString() {
            // Each field prints quoted, so a missing value shows as 'null'.
            return "Answer{" +
                    "answer='" + answer + '\'' +
                    ", score='" + score + '\'' +
                    ", id='" + id + '\'' +
                    ", sid='" + sid + '\'' +
                    ", topic='" + topic + '\'' +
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
