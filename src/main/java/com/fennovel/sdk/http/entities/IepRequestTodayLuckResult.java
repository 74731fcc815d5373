/*
 * Wraps a single string taken from the response's data key, and toString shows it for logging.
 */
package com.fennovel.sdk.http.entities;

import com.fennovel.sdk.lowjson.JSONField;

import java.io.Serializable;

public class IepRequestTodayLuckResult implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(fieldName = "data")
	public String data;
	
	@Override
	public String toString() {
		return "IepRequestTodayLuckResult [data=" + data + "]";
	}
}
