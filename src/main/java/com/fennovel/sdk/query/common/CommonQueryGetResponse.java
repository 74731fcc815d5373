/*
 * Holds the reply to a common query: a text answer part, a JSON answer part, a command type and an
 * optional list of related questions, on top of the state and result fields inherited from
 * BaseCommonResponse.
 */
package com.fennovel.sdk.query.common;

import java.io.Serializable;
import java.util.List;

/**
 * common-query.get 响应
 */
public class CommonQueryGetResponse extends BaseCommonResponse implements
		Serializable {

	public Boolean isRelevantQuestionList;

	/**
	 * 用于合并答案，相关问题
	 */
	public String conjStr;

	/**
	 * 答案部分 - 文字，用于TTS和显示
	 */
	public String answer;
	/**
	 * 答案部分 - json,用于显示
	 */
	public String data;
	

	/**
	 * 对应查询规范中的命令字
	 */
	public int type;

	
	/**
	 * 相关问题
	 */
	public List<RelevantQuestion> relevantQuestionList;
	
	private static final long serialVersionUID = 1L;


	/**
	 * One related question; its toString is what the outer toString prints for each list element.
	 */
	public static class RelevantQuestion implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * 命令字
		 */
		public String commandNo; 
		
		/**
		 * 相关问题 - ID
		 */
		public String id;

		/**
		 * 相关问题 - 文字
		 */
		public String question;

		/**
		 * 相关问题 - 场景类型
		 */
		public String sceneNo;

		@Override
		public String toString() {
			return "RelevantQuestionList [commandNo=" + commandNo + ", id=" + id
					+ ", question=" + question + ", sceneNo=" + sceneNo + "]";
		}
	}
	
	@Override
	public String toString() {
		// Leaves out state, responseType, type and isRelevantQuestionList; the list prints through
		// each RelevantQuestion's toString, or as null when unset.
		return "JimiCommonQueryGetResponse [answer=" + answer + ", conjStr="
				+ conjStr + ", data=" + data + ", resultType=" + resultType
				+ ", relevantQuestionList=" + relevantQuestionList + "]";
	}
	
}
