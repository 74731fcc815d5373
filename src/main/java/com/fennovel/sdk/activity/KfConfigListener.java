/*
 * Decides from the customer-service config response whether the chat activity shows its DD entry.
 * A live activity always receives one SHOWDD handler message whose "isShowDD" flag is true only
 * when the response, its data and needJdKf are all present and set. In that case the whole
 * response is also stored on the JimiSession singleton for later use. When the activity is already
 * destroyed, finish is called instead. Exceptions from the request are only logged, so no SHOWDD
 * message follows them.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Message;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.entity.EntityKfConfig;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;

final class KfConfigListener implements HttpTaskRunner.OnEventListener {
    final ActivityJimiChat chat;

    KfConfigListener(ActivityJimiChat chat) {
        this.chat = chat;
    }

    @Override
    public final void onSuccess(Object obj) {
        EntityKfConfig responseContent = (EntityKfConfig) obj;
        Logger.info(ActivityJimiChat.TAG, "------ RequestKfConfig.onSuccess() ------>");
        // A destroyed activity is finished rather than updated, and no message is sent.
        if (chat == null || chat.isDestroy) {
            chat.finish();
        } else {
            // Starts as false, so a null response, null data or needJdKf set to false all post
            // false.
            boolean isShowDD = false;
            if (responseContent != null) {
                Logger.info(ActivityJimiChat.TAG, "------ RequestKfConfig.onSuccess() ------ responseContent:" + responseContent);
                if (responseContent.data != null) {
                    if (responseContent.data.needJdKf) {
                        isShowDD = true;
                        // The config is stored on the session only when the DD entry is to be
                        // shown; otherwise the session's earlier value is left as it was.
                        JimiSession.getInstance().kfConfig = responseContent;
                    } else {
                        Logger.info(ActivityJimiChat.TAG, "------ RequestKfConfig.onSuccess() ------ responseContent.data.needJdKf=" +
                                responseContent.data.needJdKf);
                    }
                } else {
                    Logger.info(ActivityJimiChat.TAG, "------ RequestKfConfig.onSuccess() ------ responseContent.data is null");
                }
            } else {
                Logger.info(ActivityJimiChat.TAG, "------ RequestKfConfig.onSuccess() ------ responseContent is null");
            }
            // This send runs on every live path, so the handler gets a SHOWDD answer to each
            // successful response.
            Message message = chat.handler.obtainMessage();
            message.what = ActivityJimiChat.SHOWDD; // kf config result
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowDD", isShowDD);
            message.setData(bundle);
            chat.handler.sendMessage(message);
            Logger.info(ActivityJimiChat.TAG, "<------ RequestKfConfig.onSuccess() ------");
        }
    }

    @Override
    public final void onException(int i, String s, String s1, Exception e) {
        // Only logged: after an exception no SHOWDD message is sent, so the handler receives no
        // answer.
        Logger.warn(ActivityJimiChat.TAG, "------ OnEventListener.onException(),responseCode=" + i + ",responseContent=" + s +
                ",description=" + s1 + ",e:" + e.toString());
    }

    @Override
    public final void onServerException(int i, String s, String s1) {
        Logger.warn(ActivityJimiChat.TAG, "------ ,OnEventListener.onServerException(),responseCode=" + i + "," +
                "responseContent=" + s +
                ",description=" + s1);
    }
}
