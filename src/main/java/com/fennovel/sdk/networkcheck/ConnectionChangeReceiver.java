/*
 * Turns each connectivity broadcast into a Message for a registered Handler. It sends what 11 with
 * a user-facing failure text when no usable network exists, and what 10 otherwise. If setHandler
 * has not been called, the result is dropped.
 */
package com.fennovel.sdk.networkcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

/**
 * 网络情况监听
 *
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
	private Handler handler;

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();

		Message message = new Message();
		// Both a null active network (no connection at all) and a present but unavailable one
		// count as failure.
		if (mNetworkInfo == null || !mNetworkInfo.isAvailable()) {
			message.what = 11;
			message.obj = "网络请求失败,请检查您的网络";
		} else {
			
			message.what = 10;
			message.obj = "network is ok!";
		}
		if (null != handler) {
			handler.sendMessage(message);
		}
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

}
