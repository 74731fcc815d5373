/*
 * Holds the login reply. Data carries the session key, the domain name, two image URLs, the
 * component list, the rating style, the prefix word limits and the guide-question and voice flags.
 * EntryType names the three entryWay codes.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;
import java.util.Arrays;

public class EntityLogin extends EntityBase implements Serializable {

    public Data data;


    @Override
    public String toString() {
        return "EntityLogin{" +
                "data=" + data +
                '}';
    }

    public static class Data {

        /**
         * Values match EntryType.val: 0 is SDK, 1 is M and 2 is WEBSJ.
         */
        public int entryWay;   //0 为sdk形式，1 为m站式，2为 web网页形式
        public String domainName;  //域名
        public String sessionKey;   //会话key
        public String userImageUrl;
        public String jimiImageUrl;
        public String mSource;
        public String[] componentList;    //客服组件列表
        public String satisfyStyle;  //评价星的方式
        /**
         * Both limits default to 0, and both flags below default to false, when no value is set.
         */
        public int prefixWordLimitA;  //前字数限制
        public int prefixWordLimitB;  //后字数限制
        public boolean showPrefix;     //是否显示引导问
        public boolean showVoice;      //是否显示语音
        /**
         * Unlike the other fields, inputType has an initializer, so an object whose value is never
         * set reports 3 instead of 0.
         */
        public int inputType = 3;

        @Override
        public String toString() {
            return "Data{" +
                    "entryWay=" + entryWay +
                    ", domainName='" + domainName + '\'' +
                    ", sessionKey='" + sessionKey + '\'' +
                    ", userImageUrl='" + userImageUrl + '\'' +
                    ", jimiImageUrl='" + jimiImageUrl + '\'' +
                    ", mSource='" + mSource + '\'' +
                    ", componentList=" + Arrays.toString(componentList) +
                    ", satisfyStyle='" + satisfyStyle + '\'' +
                    ", prefixWordLimitA=" + prefixWordLimitA +
                    ", prefixWordLimitB=" + prefixWordLimitB +
                    ", showPrefix=" + showPrefix +
                    ", showVoice=" + showVoice +
                    ", inputType=" + inputType +
                    '}';
        }
    }


    public enum EntryType {

        SDK(0), // sdk
        M(1),   //  M站
        WEBSJ(2);  // web页面

        public int val;

        EntryType(int val) {
            this.val = val;
        }

        /**
         * Prints only the code; for example, M gives "EntryType{val=1}". Because the method is
         * final, no constant can override it.
         */
        @Override
        public final String toString() {
            return "EntryType{" +
                    "val=" + val +
                    '}';
        }
    }
}
