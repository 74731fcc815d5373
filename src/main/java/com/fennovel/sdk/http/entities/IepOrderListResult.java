/*
 * Holds an order list reply: a set of boolean flags and type strings describing the reply, plus a
 * list of orders. Each Order carries its identifiers, amounts and delivery text, and in turn a
 * list of Ware items with name, image URL and ware URL. The @JSONField annotations pair each field
 * with its JSON key. The chained toString methods print the whole tree, orders and wares included,
 * for logging.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;
import java.util.List;

public class IepOrderListResult implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A flag that is never assigned keeps Java's default of false.
     */
    @JSONField(fieldName = "closingFlag")
    public boolean            closingFlag;
    @JSONField(fieldName = "inviteFlag")
    public boolean            inviteFlag;
    @JSONField(fieldName = "isKeFuAnswer")
    public boolean            isKeFuAnswer;
    @JSONField(fieldName = "refreshContent")
    public boolean            refreshContent;
    @JSONField(fieldName = "relateType")
    public String             relateType;
    @JSONField(fieldName = "resultType")
    public String             resultType;
    @JSONField(fieldName = "showRelationQA")
    public boolean            showRelationQA;
    @JSONField(fieldName = "userGuideFlag")
    public boolean            userGuideFlag;
    @JSONField(fieldName = "state")
    public boolean            state;
    /**
     * Declared as List rather than ArrayList, so the concrete list type comes from whatever fills
     * the field. It is null until assigned, and toString then prints data=null.
     */
    @JSONField(fieldName = "data")
    public List<Order>        data;
    
    @Override
    public String toString() {
        return "IepOrderListResult [closingFlag=" + closingFlag + ", inviteFlag=" + inviteFlag + ", isKeFuAnswer="
                + isKeFuAnswer + ", refreshContent=" + refreshContent + ", relateType=" + relateType + ", resultType="
                + resultType + ", showRelationQA=" + showRelationQA + ", userGuideFlag=" + userGuideFlag + ", state="
                + state + ", data=" + data + "]";
    }

    public static class Order implements Serializable {
        private static final long serialVersionUID = 1L;
        @JSONField(fieldName = "consignee")
        public String             consignee;
        @JSONField(fieldName = "orderDetailUrl")
        public String             orderDetailUrl;
        /**
         * orderId, orderPay and orderType are long rather than int, so values beyond 2147483647
         * fit without overflow; unassigned ones read 0.
         */
        @JSONField(fieldName = "orderId")
        public long               orderId;
        @JSONField(fieldName = "orderPay")
        public long               orderPay;
        @JSONField(fieldName = "orderType")
        public long               orderType;
        @JSONField(fieldName = "stateMsg")
        public String             stateMsg;
        /**
         * submitDate and deliveryTimeStr stay plain strings, so no date parsing or time zone
         * handling happens in this class.
         */
        @JSONField(fieldName = "submitDate")
        public String             submitDate;
        @JSONField(fieldName = "wares")
        public List<Ware>         wares;
        @JSONField(fieldName = "deliveryRemark")
        public String             deliveryRemark;
        @JSONField(fieldName = "deliveryTimeStr")
        public String             deliveryTimeStr;
        @JSONField(fieldName = "carrier")
        public String             carrier;
        @JSONField(fieldName = "idPaymentTypeName")
        public String             idPaymentTypeName;
        
        @Override
        public String toString() {
            return "Order [consignee=" + consignee + ", orderDetailUrl=" + orderDetailUrl + ", orderId=" + orderId
                    + ", orderPay=" + orderPay + ", orderType=" + orderType + ", stateMsg=" + stateMsg + ", submitDate="
                    + submitDate + ", wares=" + wares + ", deliveryRemark=" + deliveryRemark + ", deliveryTimeStr="
                    + deliveryTimeStr + ", carrier=" + carrier + ", idPaymentTypeName=" + idPaymentTypeName + "]";
        }

        /**
         * A Ware with name X and no URLs prints as Ware [imgUrl=null, name=X, wareUrl=null].
         */
        public static class Ware implements Serializable {
            private static final long serialVersionUID = 1L;
            @JSONField(fieldName = "imgUrl")
            public String             imgUrl;
            @JSONField(fieldName = "name")
            public String             name;
            @JSONField(fieldName = "wareUrl")
            public String             wareUrl;
            
            @Override
            public String toString() {
                return "Ware [imgUrl=" + imgUrl + ", name=" + name + ", wareUrl=" + wareUrl + "]";
            }
        }
    }
}
