/*
 * Lists recent orders for a query reply. Each order carries its number, type, payment, consignee,
 * status, submit date, detail address, purchased wares and tracking entries. Tracking entries
 * reuse OrderTraceQueryGetResponse.OrderTrace, so a change to that class changes this reply too.
 * The state and resultType fields are declared here directly, because this class does not extend
 * BaseCommonResponse.
 */
package com.fennovel.sdk.query.lastestmonthorder;

import com.fennovel.sdk.query.ordertrace.OrderTraceQueryGetResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 查询最新的订单
 */
public class LastestMonthOrderQueryGetResponse implements Serializable {

	public Boolean isLastestMonthOrder;
	
	public List<LastestMonthOrder> data;
	
	public String resultType;
	
	public Boolean state;

	private static final long serialVersionUID = 1L;


	public static class LastestMonthOrder implements Serializable {

		private static final long serialVersionUID = 1L;

		public Boolean isWares;   // 是否有商品
		
		public String orderId;// 订单号

		public String orderType;// 订单类型

		public String orderPay;  //付款类型
		
		public String consignee;  //收件人
		
		public String stateMsg; // 状态信息

		public String submitDate; // 提交日期

		public String orderDetailUrl; // 移动订单URL
		
		public List<Ware> wares;
		
		/**
		 * Null until set, like wares.
		 */
		public List<OrderTraceQueryGetResponse.OrderTrace> tracks;
		
		/**
		 * Defaults to false on a fresh instance and is not part of toString.
		 */
		public boolean arrowControlClickValue=false;  //是否显示订单详情

		public static class Ware implements Serializable {

			private static final long serialVersionUID = 1L;

			public String imgUrl;
			public String name;
			public String wareUrl;
			@Override
			public String toString() {
				return "Ware [imgUrl=" + imgUrl + ", name=" + name
						+ ", wareUrl=" + wareUrl + "]";
			}

		}

		/**
		 * Leaves out tracks and arrowControlClickValue.
		 */
		@Override
		public String toString() {
			return "LastestMonthOrder [isWares=" + isWares + ", orderId="
					+ orderId + ", orderType=" + orderType + ", orderPay="
					+ orderPay + ", consignee=" + consignee + ", stateMsg="
					+ stateMsg + ", submitDate=" + submitDate
					+ ", orderDetailUrl=" + orderDetailUrl + ", wares=" + wares
					+ "]";
		}

	}

	@Override
	public String toString() {
		// The data list appears twice in the output, once as data and once as
		// lastestMonthOrderList.
		return "JimiLastestMonthOrderQueryGetResponse [isLastestMonthOrder="
				+ isLastestMonthOrder + ", data=" + data + ", resultType="
				+ resultType + ", state=" + state + ", lastestMonthOrderList="
				+ data + "]";
	}
}
