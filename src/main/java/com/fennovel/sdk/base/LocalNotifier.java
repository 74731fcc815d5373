/*
 * Registers a BCLocaLightweight receiver with LocalBroadcastManager for the "local.notify" action
 * and routes each intent it receives through dispatch to the listener given at construction.
 * Deliveries continue until unregister() is called; registration and unregistration errors are
 * swallowed silently.
 */
package com.fennovel.sdk.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 *<p>Title: Local Lightweight Notifier</p>
 *<p>Description: 本地轻量级的消息通知器</p>
 */
public final class LocalNotifier {

	private Context context;
	private BCLocaLightweight receiver;
	private LocalNotifyListener listener;
	private ArrayList<Object> pending = new ArrayList<Object>();

    /**
     * 构造函数
     * @param context 需要广播消息的上下文
     * @param l 收到通知时的回调
     */
    public LocalNotifier(Context context, LocalNotifyListener l) {
		this.context = context;
		this.listener = l;
		this.receiver = new BCLocaLightweight(this);
		unregister();
		try {
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("local.notify");
			LocalBroadcastManager.getInstance(this.context).registerReceiver(
					receiver, localIntentFilter);
		} catch (Exception ex) {
		}
	}

	public final void unregister() {
		try {
			LocalBroadcastManager.getInstance(this.context)
					.unregisterReceiver(receiver);
		} catch (Exception ex) {
		}
	}

	/**
	 * Called from the receiver's onReceive; the listener must not be null.
	 */
	public final void dispatch(Intent i) {
		listener.onLocalLightweightNotify(i);
	}

	public final void clear() {
		for (Object o : pending) {
		}
		// Leaves pending null afterwards, so a second call to clear() throws a
		// NullPointerException.
		pending.clear();
		pending = null;
	}
}
