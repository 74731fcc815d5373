/*
 * On what 1 with a non-null obj, hands the activity's handler and its stored mTRequestOrderList,
 * not msg.obj, to ChatUtils. Failures and exceptions produce nothing.
 */
package com.fennovel.sdk.activity;

import android.os.Message;

import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.utils.ChatUtils;

/**
 * 订单列表请求的监听器
 */
final class OrderListListener implements HttpTaskRunner.IEventListener {

	final MainActivity activity;

	OrderListListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFinished(Message msg) {
		try {
			if (msg.what == 1 && msg.obj != null) {
				ChatUtils.handleOrderListResult(activity.handler, activity.mTRequestOrderList);
			}
		} catch (Exception e) {
			
		}

	}

}
