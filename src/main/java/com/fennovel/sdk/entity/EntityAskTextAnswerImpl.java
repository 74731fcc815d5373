/*
 * Holds a text answer for EntityAsk.Data.answers. The int constants below are the answer_note
 * codes, and the string constants are named link targets.
 */
package com.fennovel.sdk.entity;

import java.io.Serializable;

/**
 * 返回数据的ANSWERS参数对应的回答model
 * 文本回答
 */
public class EntityAskTextAnswerImpl implements EntityAskAnswers, Serializable {


    public String answer; //回答
    public int answer_note; //回答类型 NONE_HTML =-1表示纯文本，其他：（链接类）
    public String code_answer; //编码
    public int code_note; //编码类型

    /**
     * An object made with the no-arg constructor has answer_note 0. That equals TXT, not NONE_HTML
     * (-1).
     */
    public final static int TXT = 0; //可以进行拨打电话操作,无网址链接
    public final static int NONE_HTML = -1; //纯文本

    public final static int TEL = 2; //可以进行拨打电话操作，以及网址链接
    public final static int INVITE = 1; //自己平台内链接跳转

    public final static int URL = 12;// 外链
    public final static int URLN = 11;// 外链
    public final static int URLM = 10;// 转换后的m链接

    public final static String JIMIN_WALLET = "mywallet"; //钱包
    public final static String JIMIN_ORDER = "myorder"; //订单
    public final static String JIMIN_DD = "onlineservice"; //在线客服

    @Override
    public String toString() {
        return "EntityAskTextAnswerImpl{" +
                "answer='" + answer + '\'' +
                ", answer_note=" + answer_note +
                ", code_answer='" + code_answer + '\'' +
                ", code_note=" + code_note +
                '}';
    }

    public EntityAskTextAnswerImpl() {
    }

    /**
     * Copies the four values as given, with no checks. For example, (text, NONE_HTML, null, 0)
     * builds a pure text answer that has no code.
     */
    public EntityAskTextAnswerImpl(String answer, int answer_note, String code_answer, int code_note) {
        this.answer = answer;
        this.answer_note = answer_note;
        this.code_answer = code_answer;
        this.code_note = code_note;
    }
}
