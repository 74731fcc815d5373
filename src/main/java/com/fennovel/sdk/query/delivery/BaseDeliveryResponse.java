/*
 * Base of the delivery replies, holding the outcome flag and result type that
 * DeliveryInitResponse, DeliveryNextResponse and DeliverySearchResponse extend.
 */
package com.fennovel.sdk.query.delivery;

import java.io.Serializable;

/**
 * 配送查询基本响应
 */
public class BaseDeliveryResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	public boolean state;
	
	public String resultType;

	@Override
	public String toString() {
		return "BaseMessage [state=" + state + ", resultType=" + resultType
				+ "]";
	}
}
