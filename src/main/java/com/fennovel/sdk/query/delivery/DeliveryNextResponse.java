/*
 * Delivery-option reply: a text answer plus id-and-name items of the same All type used for
 * address options.
 */
package com.fennovel.sdk.query.delivery;

import java.util.ArrayList;

/**
 * 查询配送方式
 */
public class DeliveryNextResponse extends BaseDeliveryResponse {

	private static final long serialVersionUID = 1L;
	public String answer;
	/**
	 * Starts as an empty list, so a fresh instance never has null data.
	 */
	public ArrayList<DeliveryInitResponse.Data.All> data = new ArrayList<DeliveryInitResponse.Data.All>();

	@Override
	public String toString() {
		return "DeliveryNextMessage [answer=" + answer + ", data=" + data
				+ ", resultType=" + resultType + ", state=" + state + "]";
	}

}
