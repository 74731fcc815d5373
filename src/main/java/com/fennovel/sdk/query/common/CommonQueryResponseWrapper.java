/*
 * Wraps one CommonQueryGetResponse in the field get_jimi_answer; toString delegates to that
 * response's own toString, or prints null when it is unset.
 */
package com.fennovel.sdk.query.common;

import java.io.Serializable;

/***
 * 返回结果包装
 */
public class CommonQueryResponseWrapper implements Serializable {

	/**
	 * JIMI命令体
	 */
	public CommonQueryGetResponse get_jimi_answer;
	
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "CommonQueryResponseWrapper [get_jimi_answer="
				+ get_jimi_answer + "]";
	}
}
