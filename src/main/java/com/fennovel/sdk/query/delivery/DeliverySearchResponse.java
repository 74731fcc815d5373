/*
 * Holds the delivery search result: a text answer, an address and a list of delivery services,
 * each with a name, an explanation and a detail address.
 */
package com.fennovel.sdk.query.delivery;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询配送结果
 */
public class DeliverySearchResponse extends BaseDeliveryResponse {

	private static final long serialVersionUID = 1L;
	public String answer;
	/**
	 * Starts empty rather than null on a fresh instance.
	 */
	public ArrayList<Item> data = new ArrayList<Item>();

	public String address;
	/**
	 * Omits address.
	 */
	@Override
	public String toString() {
		return "DeliverySearchMessage [answer=" + answer + ", data=" + data
				+ ", resultType=" + resultType + ", state=" + state + "]";
	}

	/**
	 * 配送服务信息
	 */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		public String deliveryServiceDetailURL; 
		public String deliveryServiceExplain; 
		public String deliveryServiceName; 

		@Override
		public String toString() {
			return "Item [deliveryServiceDetailURL="
					+ deliveryServiceDetailURL + ", deliveryServiceExplain="
					+ deliveryServiceExplain + ", deliveryServiceName="
					+ deliveryServiceName + "]";
		}
	}
}
