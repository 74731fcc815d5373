/*
 * Listens for a broadcast with one fixed action and, when it carries a non-empty pin, launches
 * MainActivity with all the broadcast's extras plus the pin and that action.
 */
package com.fennovel.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fennovel.sdk.activity.MainActivity;
import com.fennovel.sdk.utils.LogUtils;

public class JimiPluginBroadcastReceiver extends BroadcastReceiver {

    /**
     * Called on the constant, so a broadcast with a null action fails the match instead of
     * throwing.
     */
    String actionFilter = "com.jd.start.jd.jimi";
    private String logTag = "jimiplugin";


    public  JimiPluginBroadcastReceiver(){
        LogUtils.d(logTag, "JimiPluginBroadcastReceiver() ------>");
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d(logTag, "onReceive() ------>");

        // Open the main screen for the received pin
        if (actionFilter.equals(intent.getAction())) {
            String pin = intent.getStringExtra("pin");
            // A null or empty pin ends handling silently, and no screen opens.
            if (!TextUtils.isEmpty(pin)) {
                Intent dialogIntent = new Intent(context, MainActivity.class);
                dialogIntent.putExtras(intent);// the caller's source, sku, venderID … as MainActivity reads them
                dialogIntent.putExtra("pin", pin);
                dialogIntent.putExtra("action", actionFilter);// MainActivity checks it outside a plugin host
                // Required because a receiver's context is not an activity, and starting one
                // without a new task throws.
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dialogIntent);
            }
        }
    }
}
