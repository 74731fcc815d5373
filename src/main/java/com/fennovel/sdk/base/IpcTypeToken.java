/*
 * Gson TypeToken subclass whose type argument records IcsIpcTransferObject for Gson's generic
 * parsing; it also holds an activity reference.
 */
package com.fennovel.sdk.base;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.IcsIpcTransferObject;

/**
 * IcsIpcTransferObject的Gson类型标记
 */
final class IpcTypeToken extends TypeToken<IcsIpcTransferObject> {
	final ActivityBase activity;

	IpcTypeToken(ActivityBase activity) {
		super();
		this.activity = activity;
	}
}
