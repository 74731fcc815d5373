/*
 * Handles the tracker-host lookup for AddressActivity and then starts the IM connection. It starts
 * from a fixed default host and port. When the activity's TRequestHost succeeded, it uses the host
 * and port from that request, and any parse error restores both defaults. It saves the chosen host
 * in preferences and in AppConfig, then calls onRequestToIm.
 */
package com.fennovel.sdk.activity;

import android.os.Message;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.protocol.TRequestHost;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.PrefsStore;

final class TrackerHostListener implements HttpTaskRunner.IEventListener {
    final AddressActivity activity;

    TrackerHostListener(AddressActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public final void onFinished(Message msg) {
        // Messages other than what 1, or without a TRequestHost, are ignored, and no IM request
        // follows.
        if (1 == msg.what) {
            if (msg.obj != null && msg.obj instanceof TRequestHost) {
                String host = "chat10.example";
                int port = 6180;
                // Reads the activity's own request object rather than msg.obj; a failed response
                // keeps the defaults.
                if (activity.mTRequestHost.responseSuccess()) {
                    try {
                        host = activity.mTRequestHost.mgHost;
                        // A non-numeric port makes Integer.valueOf throw, and the catch then
                        // resets the host as well, so the two values always come from the same
                        // source.
                        port = Integer.valueOf(activity.mTRequestHost.mgPort);
                    } catch (Exception e) {
                        host = "chat10.example";
                        port = 6180;
                    }
                }
                Logger.logVerbose(activity.TAG, "tracker result: " + "host->" + host + "    port->" + port);
                PrefsStore prefsStore = new PrefsStore(activity.getApplicationContext(),
                        "__COM_JD_JIMI_SDK__");
                // The chosen host is stored under the SDK's preferences name, so later sessions
                // can read the tracker IP.
                prefsStore.setTrackerIp(host);
                // The host string is also written into AppConfig's appVersion field, as the code
                // stands.
                AppConfig.getInstance().appVersion = host;
                // The IM request starts only after the host is stored, so it uses the chosen host.
                activity.onRequestToIm(AppConfig.getInstance().userId, host);
            }
        }
    }
}
