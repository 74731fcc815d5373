/*
 * Broadcast receiver that hands every intent it receives to its LocalNotifier, which registers it
 * for the "local.notify" action and passes each intent on to a listener.
 */
package com.fennovel.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *<p>Title: BCLocaLightweight</p>
 *<p>Description: 轻量级的本地广播接收器</p>
 */
public final class BCLocaLightweight extends BroadcastReceiver {
    
    LocalNotifier notifier;
    
    public BCLocaLightweight(LocalNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        notifier.dispatch(intent);
    }
}
