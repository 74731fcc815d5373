/*
 * Holds a fold answer for EntityAsk.Data.answers: a title, an int note and an array of FoldAnswer
 * items. Each item is a numbered question q with its answer a.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityAskFoldAnswerImpl implements EntityAskAnswers, Serializable {

    public String answer_title;

    @Override
    public String toString() {
        // Also prints the fields declared below it. A null answer array shows as "null".
        return "EntityAskFoldAnswerImpl{" +
                "answer_title='" + answer_title + '\'' +
                ", answer_note=" + answer_note +
                ", answer=" + Arrays.toString(answer) +
                '}';
    }

    public int answer_note;

    public FoldAnswer[] answer;

    public static class FoldAnswer implements Serializable {
        public int id;
        public String q;
        public String a;

        @Override
        public String toString() {
            return "FoldAnswer{" +
                    "id=" + id +
                    ", q='" + q + '\'' +
                    ", a='" + a + '\'' +
                    '}';
        }
    }
}
