/*
 * Holds a user-feedback answer for EntityAsk.Data.answers: a title, an int note and an array of
 * form items. Each item is a question, and its cateId tells whether the answer is collected
 * automatically, typed in, or picked from a dropdown.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityAskUserFBAnswerImpl implements EntityAskAnswers, Serializable {

    public String answer_title;
    public int answer_note;

    public UserFeedbackAnswer[] answer;


    @Override
    public String toString() {
        return "EntityAskUserFBAnswerImpl{" +
                "answer_title='" + answer_title + '\'' +
                ", answer_note=" + answer_note +
                ", answer=" + Arrays.toString(answer) +
                '}';
    }

    public static class UserFeedbackAnswer {
        public int cateId; //答案类型：0：自动收集，1：可以输入，2：下拉选择
        public String question; //问题
        public String classifyName; //回答
        public String value;//回答
        public String modelName;//回答

        /**
         * Unlike the public fields, ptype is reached only through its getter and setter. It starts
         * as an empty string rather than null, and toString leaves it out.
         */
        private String ptype="";

        public String getPtype() {
            return ptype;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        @Override
        public String toString() {
            return "UserFeedbackAnswer{" +
                    "cateId=" + cateId +
                    ", question='" + question + '\'' +
                    ", classifyName='" + classifyName + '\'' +
                    ", value='" + value + '\'' +
                    ", modelName='" + modelName + '\'' +
                    '}';
        }
    }
}
