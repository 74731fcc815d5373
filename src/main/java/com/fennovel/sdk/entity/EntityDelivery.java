/*
 * Holds a delivery-service reply. The outer object carries Data, Data pairs a ptype tag with
 * Answers, and Answers wraps an array of Answer entries. Each entry gives a service name, its
 * explanation and a detail URL.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityDelivery extends EntityBase implements Serializable {

    public Data data;

    @Override
    public String toString() {
        return "EntityDelivery{" +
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
            // Each entry prints through Answer.toString. A null array prints as "null".
            return "Answers{" +
                    "answer=" + Arrays.toString(answer) +
                    '}';
        }
    }

    public static class Answer {
        public String deliveryServiceDetailURL;
        public String deliveryServiceExplain;
        public String deliveryServiceName;

        @Override
        public String toString() {
            // All three strings print inside quotes, so a missing value shows as 'null'.
            return "Answer{" +
                    "deliveryServiceDetailURL='" + deliveryServiceDetailURL + '\'' +
                    ", deliveryServiceExplain='" + deliveryServiceExplain + '\'' +
                    ", deliveryServiceName='" + deliveryServiceName + '\'' +
                    '}';
        }
    }

}
