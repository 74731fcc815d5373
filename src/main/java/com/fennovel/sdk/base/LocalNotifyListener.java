/*
 * Callback that LocalNotifier invokes with each intent its receiver gets.
 */
package com.fennovel.sdk.base;

import android.content.Intent;

/**
 *<p>Title: LocalNotifyListener</p>
 *<p>Description: 轻量级的本地通知回调</p>
 */
public interface LocalNotifyListener {

    abstract void onLocalLightweightNotify(Intent i);
}
