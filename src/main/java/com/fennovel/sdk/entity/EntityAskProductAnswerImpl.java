/*
 * Holds a product answer for EntityAsk.Data.answers. It has a title, an int note, a button flag
 * with its label, and an array of ProductAnswer entries, each with an id, a name, an image, a
 * price and a target URL.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 返回数据的根据不同ptype解析出的回答数据
 *  	商品
 */
public class EntityAskProductAnswerImpl implements EntityAskAnswers, Serializable{


    public String answer_title;
    public int answer_note;

    /**
     * Goes with button_text. A boolean field defaults to false, so an object whose flag is never
     * set indicates no button.
     */
    public boolean has_button;
    public String button_text;

    public ProductAnswer[] answer;


    @Override
    public String toString() {
        return "EntityAskProductAnswerImpl{" +
                "answer_title='" + answer_title + '\'' +
                ", answer_note=" + answer_note +
                ", has_button=" + has_button +
                ", button_text='" + button_text + '\'' +
                ", answer=" + Arrays.toString(answer) +
                '}';
    }

    public static class ProductAnswer implements Serializable {
        public String wid; //ID
        public String wname; //商品名
        public String imageurl; //商品大图
        /**
         * The price is kept as a String, so it is stored and printed as received, with no number
         * formatting.
         */
        public String wmeprice; //移动商品价格
        public String url; //跳转地址

        @Override
        public String toString() {
            // wid and wmeprice print without quotes, although both are strings.
            return "ProductAnswer{" +
                    "wid=" + wid +
                    ", wname='" + wname + '\'' +
                    ", imageurl='" + imageurl + '\'' +
                    ", wmeprice=" + wmeprice +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
