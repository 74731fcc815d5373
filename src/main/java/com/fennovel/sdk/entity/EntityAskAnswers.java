package com.fennovel.sdk.entity;

/**
 * 返回数据的ANSWERS参数对应的回答model
 */
public interface EntityAskAnswers {
}
