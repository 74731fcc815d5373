/*
 * Holds a chat reply whose Data pairs a ptype tag with an answer typed only as the
 * EntityAskAnswers interface. The constants below are the ptype values. The concrete answer class
 * (text, product, feedback, image or fold implementation) is the one that matches that tag.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;

public class EntityAsk extends EntityBase implements Serializable {

    public Data data;

    @Override
    public String toString() {
        return "EntityAsk{" +
                "data=" + data +
                '}';
    }

    public static class Data implements Serializable {
        public String ptype; //json类型

        /**
         * toString prints whatever the concrete answer class prints, or "null" when no answer is
         * set.
         */
        public EntityAskAnswers answers;

        @Override
        public String toString() {
            return "Data{" +
                    "ptype='" + ptype + '\'' +
                    ", answers=" + answers +
                    '}';
        }
    }

    public final static String TEXT = "m_plain_text_answer"; //文本回答
    public final static String TEXTPLAIN = "plain_text"; //文本回答
    public final static String PRODUCT = "m_product_data"; //商品信息
    public final static String FEEDBACK = "m_user_feedback"; //用户反馈
    public final static String IMAGE = "m_image_show";//图片
    public final static String FOLD = "m_fold_answer";//问题列表
}
