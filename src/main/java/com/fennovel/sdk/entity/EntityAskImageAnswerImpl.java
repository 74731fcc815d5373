/*
 * Holds an image answer for EntityAsk.Data.answers: a title, an int note and an array of
 * ImageAnswer items. Each item gives a small and a large picture URL under one id.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityAskImageAnswerImpl implements EntityAskAnswers, Serializable {

    public String answer_title;
    public int answer_note;
    public ImageAnswer[] answer;

    @Override
    public String toString() {
        // Arrays.toString prints each item through ImageAnswer.toString, or "null" if no array was
        // set.
        return "EntityAskImageAnswerImpl{" +
                "answer_title='" + answer_title + '\'' +
                ", answer_note=" + answer_note +
                ", answer=" + Arrays.toString(answer) +
                '}';
    }

    public static class ImageAnswer implements Serializable {

        public int id;
        public String simgurl; //小图url
        public String bimgurl; //大图url

        @Override
        public String toString() {
            return "ImageAnswer{" +
                    "id=" + id +
                    ", simgurl='" + simgurl + '\'' +
                    ", bimgurl='" + bimgurl + '\'' +
                    '}';
        }
    }
}
