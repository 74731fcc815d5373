/*
 * When msg.what is 1, passes the activity, its handler and its stored mTRequestAddressDelivery to
 * ChatUtils. Other codes are ignored, and any exception is swallowed.
 */
package com.fennovel.sdk.activity;

import android.os.Message;

import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.utils.ChatUtils;

/**
 * 配送地址查询请求的监听器
 */
final class AddressDeliveryListener2 implements HttpTaskRunner.IEventListener {

	final MainActivity activity;

	AddressDeliveryListener2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinished(Message msg) {
		try {
			if (msg.what == 1) {
				ChatUtils.handleAddressDeliveryResult(activity, activity.handler,
						activity.mTRequestAddressDelivery);
			}
		} catch (Exception e) {
		}

	}

}
