package com.fennovel.sdk.entity;

import java.io.Serializable;

public abstract class BaseMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to true for every new message.
     */
    public boolean state = true;

    /**
     * 消息类型 0本地消息，1机器人消息，2人工消息，3永久留言
     */
    public int type = 0;
    /**
     * resultType : QA:问答结果/快递缓存结果 RECOMMEM: 商品推荐结果 SLOT: 下单回复结果
     */
    public String resultType;

}
