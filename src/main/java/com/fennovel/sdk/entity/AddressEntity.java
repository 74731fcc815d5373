package com.fennovel.sdk.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	public String provinceId;
	public String cityId;
	public String areaId;
	/**
	 * Fourth-level region id, filled only when the address has a fourth layer.
	 */
	public String fouthId;
	public String address;

}
