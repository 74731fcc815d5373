/*
 * Handles a redirect response to the login request started by ActivityShadow. When the activity is
 * still alive, it dismisses the loading state, shows the login-failure tip and passes the response
 * details to shadow.mHandler as message 1. The bundle uses the same keys as LoginRequestListener's
 * 200-status exception path, and finishing is left to the handler.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Message;

import com.fennovel.sdk.R;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;

final class RedirectListener implements HttpTaskRunner.OnTimeOutOrRedirectListener {
    private static final String TAG = "ActivityShadow";

    final ActivityShadow shadow;
    RedirectListener(ActivityShadow shadow){
        this.shadow = shadow;
    }

    @Override
    public final  void onRedirect(int responseCode, String responseContent, String description){
        Logger.error(TAG,  "------ RequestLogin(),setRedirectListener ------>");
        // A finishing or missing activity gets no UI update and no handler message, only the logs.
        if (shadow != null && !shadow.isFinishing()) {
            Logger.error(TAG, "------RequestLogin:setOnTimeOutOrRedirectListener():onRedirect() ------");
            shadow.dismissLoading();
            shadow.showMessage(shadow.getString(R.string.login_fail_tip));
            Message message = shadow.mHandler.obtainMessage();
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("type", "toLogin().setRedirectListener()");
            bundle.putString("responseCode", String.valueOf(responseCode));
            bundle.putString("description", description);
            bundle.putString("responseContent", responseContent);
            // There is no exception on a redirect, so an empty string keeps the key present for
            // the handler.
            bundle.putString("excetpionStr", "");
            message.setData(bundle);
            shadow.mHandler.sendMessage(message);
        }
        Logger.error(TAG,  "<------ RequestLogin(),setRedirectListener ------");
    }
}
