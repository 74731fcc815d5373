/*
 * Holds two service-list strings plus Android and iOS percentages, all as strings.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;

public class EntityRoute implements Serializable {

    public String smartlist; //智能客服列表
    public String jimilist; //智能客服列表

    public String percent_android; //安卓百分比
    public String percent_ios; //ios百分比

}
