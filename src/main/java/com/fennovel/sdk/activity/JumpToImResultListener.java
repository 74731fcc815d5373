/*
 * HTTP completion callback on the main screen for the to-IM check. It closes the request dialog,
 * then shows the right title bar only when type is "m_jimi_to_chat_time" and the nested body's
 * jimiToChat is "1". It hides the bar in every other readable case.
 */
package com.fennovel.sdk.activity;

import android.os.Message;
import android.view.View;

import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.utils.Logger;

import org.json.JSONException;

final class JumpToImResultListener implements HttpTaskRunner.IEventListener {

    final MainActivity activity;

    JumpToImResultListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished(final Message msg) {
        try {
            // The request dialog is cancelled before any check, so it closes even when the request
            // failed.
            activity.canceRequestResponseDialog();
            if (msg.what != 1 || null == msg.obj) {
                return;
            }
            // The response is read from activity.requestJumpToIm, not from msg.obj. That field
            // must hold the request this callback belongs to.
            if (activity.requestJumpToIm.responseSuccess()) {
                if (activity.requestJumpToIm.object != null) {
                    try {
                        JSONObjectProxy jp = new JSONObjectProxy(activity.requestJumpToIm.object);
                        String type = jp.getStringOrNull("type");
                        if ("m_jimi_to_chat_time".equals(type)) {
                            String body = jp.getString("body");
                            // body is a JSON string parsed again. A body of {"jimiToChat":"0"}
                            // hides the bar.
                            JSONObjectProxy jp1 = new JSONObjectProxy(body);
                            String jimiToChat = jp1.getStringOrNull("jimiToChat");
                            if ("1".equals(jimiToChat)) {
                                activity.setRightTitleBarAtUIThread(activity.right_title_ll, View.VISIBLE);
                            } else {
                                activity.setRightTitleBarAtUIThread(activity.right_title_ll, View.INVISIBLE);
                            }
                        } else {
                            activity.setRightTitleBarAtUIThread(activity.right_title_ll, View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        // Unlike the address-screen listener, a JSON error here hides the bar as
                        // well as logging.
                        Logger.logError(activity.TAG, "requestJumpToIm--->" + e.toString());
                        activity.setRightTitleBarAtUIThread(activity.right_title_ll, View.INVISIBLE);
                    }
                } else {
                    activity.setRightTitleBarAtUIThread(activity.right_title_ll, View.INVISIBLE);
                }
            } else {
                activity.setRightTitleBarAtUIThread(activity.right_title_ll, View.INVISIBLE);
            }
            // Logged on every path that gets past the success check, whatever the bar's final
            // state.
            Logger.logWarn(activity.TAG, "null != result jimiJumpImRequest()--->: msg.what != 1");
        } catch (final Exception e) {
            /* Ignore all exception. */
        }
    }
}
