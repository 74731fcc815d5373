/*
 * Base for activities that need network-change awareness and the tracker host and IM request pair.
 * A connectivity receiver is registered in onStart and released in onDestroy, and onResume hands
 * control to the subclass's setNetworkListenerHandler. Subclasses call jimiTrackerIm and
 * jimiJumpImRequest, which build each request once and reuse it. sendUITask passes runnables to
 * one static handler shared by every instance.
 */
package com.fennovel.sdk.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.protocol.TRequestHost;
import com.fennovel.sdk.http.protocol.TRequestToIM;
import com.fennovel.sdk.networkcheck.ConnectionChangeReceiver;
import com.fennovel.sdk.utils.DeviceInfo;
import com.fennovel.sdk.utils.Logger;

/**
 * 基础界面
 */
public abstract class BaseActivity extends Activity {

    /**
     * Static and shared by every subclass; sendUITask delivers to it.
     */
    public static Handler UIHandler = new RunnableDispatchHandler();
    protected int startFromIm = 2;


    private final String TAG = BaseActivity.class.getSimpleName();
    ConnectionChangeReceiver mReceiver;
    IntentFilter mFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //设置网络监听
        if (mReceiver != null) return;// registered once, until onDestroy
        mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new ConnectionChangeReceiver();
        registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNetworkListenerHandler();
    }

    @Override
    protected void onDestroy() {
        // The null check skips unregistering when no receiver is held, since unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mFilter = null;
        super.onDestroy();
    }

    /**
     * 在UI线程执行
     */
    public static void sendUITask(Runnable obj) {
        // Null runnables are dropped; others travel to UIHandler as the message's obj.
        if (obj != null) {
            Message msg = new Message();
            msg.obj = obj;
            UIHandler.sendMessage(msg);
        }
    }

    /**
     * 获取host
     */
    protected TRequestHost mJTRequestHost;

    /**
     * The request keeps the userId from its first creation; later calls only replace the listener
     * and execute again, and an exception from execute is printed, not thrown.
     */
    protected void jimiTrackerIm(String userId, HttpTaskRunner.IEventListener listener) {
        Logger.w(TAG, "jimiTrackerIm()--->: " + userId);
        if (mJTRequestHost == null) {
            mJTRequestHost = new TRequestHost(userId, DeviceInfo.getVersionName(getApplicationContext()));
        }
        mJTRequestHost.setOnEventListener(listener);

        try {
            mJTRequestHost.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转im
     */
    protected TRequestToIM requestJumpToIm;

    /**
     * Uses the same reuse as jimiTrackerIm, so the tracker domain of the first call sticks; here
     * exceptions from execute propagate to the caller.
     */
    protected void jimiJumpImRequest(String userId, String trackerDomain, HttpTaskRunner.IEventListener evenListener) {
        Logger.d(TAG, "jimiJumpImRequest()--->: " + userId + "tracker domain:" + trackerDomain);
        if (requestJumpToIm == null) {
            requestJumpToIm = new TRequestToIM(AppConfig.getInstance().appContext, trackerDomain);
        }
        requestJumpToIm.setOnEventListener(evenListener);
        requestJumpToIm.execute();
    }

    /**
     * Called on every resume, after the superclass's onResume.
     */
    protected abstract void setNetworkListenerHandler();

    /**
     * The view's context must be an Activity; otherwise the cast throws ClassCastException.
     */
    protected void setRightTitleBarAtUIThread(View view, int visibility) {
        ((Activity) view.getContext()).runOnUiThread(new ConditionalVisibilityRunnable(this, view, visibility));
    }

}
