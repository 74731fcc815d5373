/*
 * Handles broadcasts with action "com.jd.start.jd.jimi": when the intent carries a non-empty "pin"
 * extra, it opens MainActivity in a new task with all of the broadcast's extras plus pin and
 * action. A broadcast with any other action, or without a pin, is ignored.
 */
package com.fennovel.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fennovel.sdk.activity.MainActivity;
import com.fennovel.sdk.utils.Logger;

public class JimiBroadcastReceiver extends BroadcastReceiver {

	private String tag = JimiBroadcastReceiver.class.getSimpleName();
	
	/**
	 * Used both to filter incoming intents and as the "action" extra passed to MainActivity.
	 */
	String action = "com.jd.start.jd.jimi";

	public JimiBroadcastReceiver() {
		Logger.logDebug(tag, "JimiBroadcastReceiver() ------>");
	}

	@Override
	public void onReceive(Context mContext, Intent mIntent) {
		Logger.logDebug(tag, "onReceive() ------>");
		if (mIntent.getAction().equals(action)) {
			String pin = mIntent.getStringExtra("pin");
			if (!TextUtils.isEmpty(pin)) {
				Intent intent = new Intent(mContext, MainActivity.class);
				intent.putExtras(mIntent);// the caller's source, sku, venderID … as MainActivity reads them
				intent.putExtra("pin", pin);
				intent.putExtra("action", action);// MainActivity checks it outside a plugin host
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// flag必须设置，否则报错 
				mContext.startActivity(intent);
			}
		}
	}

}
