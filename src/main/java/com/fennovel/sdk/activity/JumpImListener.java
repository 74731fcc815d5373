/*
 * HTTP completion callback for the to-IM request on the address screen. It reads a JSON object
 * from the response and sets the right title bar to VISIBLE or INVISIBLE through
 * activity.setRightTitleBarAtUIThread. Only type "m_jimi_to_chat_time" with a body whose
 * jimiToChat is "1" shows the bar. Every other readable outcome hides it.
 */
package com.fennovel.sdk.activity;

import android.os.Message;
import android.view.View;

import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.protocol.TRequestToIM;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.utils.Logger;

import org.json.JSONException;

final class JumpImListener implements HttpTaskRunner.IEventListener {

    final AddressActivity activity;

    JumpImListener(final AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(final Message msg) {
        Logger.logWarn(activity.TAG, "Success jimiJumpImRequest()--->: onFinished()");
        // On failure the bar is left as it was; it is not hidden.
        if (msg.what != 1 || null == msg.obj) {
            Logger.logWarn(activity.TAG, "null != result jimiJumpImRequest()--->: msg.what != 1");
            return;
        }

        try {
            if (null == msg.obj || !(msg.obj instanceof TRequestToIM)) {
                return;
            }
            final TRequestToIM jimiJumpImTRequest = (TRequestToIM) msg.obj;
            // A response that arrived but reports no success hides the bar.
            if (null == jimiJumpImTRequest || (!jimiJumpImTRequest.responseSuccess())) {
                activity.setRightTitleBarAtUIThread(activity.right_title_ll, View.INVISIBLE);
                return;
            }

            if (jimiJumpImTRequest.object != null) {

                JSONObjectProxy jp = new JSONObjectProxy(jimiJumpImTRequest.object);
                String type = jp.getStringOrNull("type");

                // getStringOrNull is used for type, so a missing key yields null and falls to the
                // hide branch.
                if ("m_jimi_to_chat_time".equals(type)) {
                    try {
                        final String body = jp.getString("body");
                        // body is itself a JSON string and is parsed a second time to reach
                        // jimiToChat. For example, body {"jimiToChat":"1"} shows the bar.
                        final JSONObjectProxy jp1 = new JSONObjectProxy(body);
                        final String jimiToChat = jp1.getStringOrNull("jimiToChat");
                        if ("1".equals(jimiToChat)) {
                            activity.setRightTitleBarAtUIThread(activity.right_title_ll, View.VISIBLE);
                        } else {
                            activity.setRightTitleBarAtUIThread(activity.right_title_ll, View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        // A malformed body only prints the stack trace and leaves the bar's
                        // visibility unchanged.
                        e.printStackTrace();
                    }

                } else {
                    activity.setRightTitleBarAtUIThread(activity.right_title_ll, View.INVISIBLE);
                }
            } else {
                activity.setRightTitleBarAtUIThread(activity.right_title_ll, View.INVISIBLE);
            }
        } catch (final Exception e) {
            // Any other exception is only logged, reusing the failure message text.
            Logger.logWarn(activity.TAG, "null != result jimiJumpImRequest()--->: msg.what != 1");
        }
    }
}
