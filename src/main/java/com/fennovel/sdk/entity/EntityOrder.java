/*
 * Holds an order-list reply. The outer object carries Data, Data pairs a ptype tag with Answers,
 * and Answers wraps an array of Answer orders. Each order lists its Wares items alongside carrier,
 * consignee, payment, state and date fields.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityOrder extends EntityBase implements Serializable {
    public Data data;

    @Override
    public String toString() {
        return "EntityOrder{" +
                "data=" + data +
                '}';
    }

    /**
     * One product line of an order, with its image, name and product URL kept as strings.
     */
    public static class Wares {
        public String imgUrl;
        public String name;
        public String wareUrl;

        @Override
        public String toString() {
            return "Wares{" +
                    "imgUrl='" + imgUrl + '\'' +
                    ", name='" + name + '\'' +
                    ", wareUrl='" + wareUrl + '\'' +
                    '}';
        }
    }

    public static class Answer {
        public Wares[] wares;
        public String carrier;
        public String consignee;
        public String deliveryRemark;
        public String deliveryTimeStr;
        public String idPaymentTypeName;
        public String orderDetailUrl;
        /**
         * orderId is a long rather than an int, so ids above 2147483647 still fit.
         */
        public long orderId;
        /**
         * orderPay and orderType are ints, with orderTypeName carried beside them as text. The
         * dates and state stay strings as received.
         */
        public int orderPay;
        public int orderType;
        public String orderTypeName;
        public String stateMsg;
        public String submitDate;

        @Override
        public String toString() {
            // Prints the scalar fields first and the wares array last, through Wares.toString. A
            // null wares array prints as "null".
            return "Answer{" +
                    "carrier='" + carrier + '\'' +
                    ", consignee='" + consignee + '\'' +
                    ", deliveryRemark='" + deliveryRemark + '\'' +
                    ", deliveryTimeStr='" + deliveryTimeStr + '\'' +
                    ", idPaymentTypeName='" + idPaymentTypeName + '\'' +
                    ", orderDetailUrl='" + orderDetailUrl + '\'' +
                    ", orderId=" + orderId +
                    ", orderPay=" + orderPay +
                    ", orderType=" + orderType +
                    ", orderTypeName='" + orderTypeName + '\'' +
                    ", stateMsg='" + stateMsg + '\'' +
                    ", submitDate='" + submitDate + '\'' +
                    ", wares=" + Arrays.toString(wares) +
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

    public static class Data {
        public Answers answers;
        public String ptype; //json类型

        @Override
        public String toString() {
            // Prints ptype before answers, which is the reverse of the field order.
            return "Data{" +
                    "ptype='" + ptype + '\'' +
                    ", answers=" + answers +
                    '}';
        }
    }
}
