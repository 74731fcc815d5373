package com.fennovel.sdk.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	public String provinceName;
	public String provinceId;
	public String cityName;
	public String cityId;
	public String areaName;
	public String areaId;
	/**
	 * Fourth-level region name and id, filled only when the address has a fourth layer.
	 */
	public String fourthName;
	public String fourthId;
	public String address;

	/** Empties every level, so the entity can be filled again. */
	public void clear() {
		provinceName = provinceId = cityName = cityId = areaName = areaId = fourthName = fourthId = address = null;
	}

}
