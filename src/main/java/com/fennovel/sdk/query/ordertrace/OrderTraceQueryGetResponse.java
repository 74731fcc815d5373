/*
 * Holds an order tracking reply: a state, a result type and a list of entries, each a content
 * message with its time. LastestMonthOrderQueryGetResponse reuses the entry type for each order's
 * tracks.
 */
package com.fennovel.sdk.query.ordertrace;

import java.io.Serializable;
import java.util.List;

/**
 * 查询订单追踪信息
 */
public class OrderTraceQueryGetResponse implements Serializable {

	public String resultType;
	
	public Boolean state;
	
	public List<OrderTrace> data;

	private static final long serialVersionUID = 1L;

	public static class OrderTrace implements Serializable {

		private static final long serialVersionUID = 1L;

		public String content; // 订单状态信息
		
		public String msgTime; // 发布时间
		
		@Override
		public String toString() {
			return "OrderTrace [content=" + content + ", msgTime=" + msgTime
					+ "]";
		}
	}

	@Override
	public String toString() {
		// Each entry prints through OrderTrace.toString.
		return "JimiOrderTraceQueryGetResponse [resultType=" + resultType
				+ ", state=" + state + ", data=" + data + "]";
	}
}
