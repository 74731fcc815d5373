/*
 * Receives the outcome of the request that records a click on the DD entry, and does nothing
 * except log it. Each of the three HttpTaskRunner callbacks writes info or warning lines under the
 * activity's tag. The response code is compared with ResultCode.ERROR and ResultCode.SUCCESS only
 * to choose the log text. The activity is read only to check whether it is still alive, and
 * nothing is posted to its handler, so a failed record leaves the chat screen unchanged.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityBase;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;

final class ClickDDRecordListener implements HttpTaskRunner.OnEventListener {
    final ActivityJimiChat chat;

    ClickDDRecordListener(ActivityJimiChat chat) {
        this.chat = chat;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The runner hands back the parsed result as Object; anything other than an EntityBase or
        // null makes this cast throw ClassCastException.
        EntityBase responseContent = (EntityBase) obj;
        Logger.info(ActivityJimiChat.TAG, "------ RequestClickDDRecord OnEventListener.onSuccess() ------>");
        // A null or destroyed activity skips the code checks and only logs the exit line.
        if (chat != null && !chat.isDestroy) {
            // A null parse result is logged as both entry and exit, with no other action.
            if (responseContent == null) {
                Logger.info(ActivityJimiChat.TAG, "------ RequestClickDDRecord OnEventListener.onSuccess(): responseContent is null");
                Logger.info(ActivityJimiChat.TAG, "<------ RequestClickDDRecord OnEventListener.onSuccess(): responseContent is null -----");
            } else if (ResultCode.ERROR.getValue() == responseContent.code) { // 请求服务异常
                Logger.info(ActivityJimiChat.TAG, "<------ RequestClickDDRecord OnEventListener.onSuccess():  responseContent.code = "
                        + responseContent.code + " responseContent.errorMsg = " + responseContent.errorMsg);
            } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                Logger.info(ActivityJimiChat.TAG, "------ RequestClickDDRecord OnEventListener.onSuccess():  responseContent.code = "
                        + responseContent.code);
            } else { // 未知的状态码
                Logger.info(ActivityJimiChat.TAG, "<------ RequestClickDDRecord OnEventListener.onSuccess():  responseContent.code = "
                        + responseContent.code + " 未知的code，显示默认的欢迎语");
            }
        } else {
            Logger.info(ActivityJimiChat.TAG, "<------ RequestClickDDRecord OnEventListener.onSuccess() ------");
        }
    }

    @Override
    public final void onException(int i, String s, String s1, Exception e) {
        Logger.warn(ActivityJimiChat.TAG, "------ RequestClickDDRecord(),OnEventListener.onException() ----->");
        Logger.warn(ActivityJimiChat.TAG, "------ RequestClickDDRecord(),OnEventListener.onException(),responseCode=" + i + "," +
                "responseContent=" + s + ",description=" + s1 + ",e:" + e.toString());
        // Both branches only log; whether the activity is alive changes nothing but the message
        // text.
        if (chat != null && !chat.isDestroy) {
            Logger.warn(ActivityJimiChat.TAG, "<------ RequestClickDDRecord(),OnEventListener.onException() -----" + "e:" + e.toString());
        } else {
            Logger.info(ActivityJimiChat.TAG, "<------ RequestClickDDRecord(),OnEventListener.onException()");
        }
    }

    @Override
    public final void onServerException(int i, String s, String s1) {
        Logger.warn(ActivityJimiChat.TAG, "------ RequestClickDDRecord(),OnEventListener.onServerException() ----->");
        Logger.warn(ActivityJimiChat.TAG, "------ RequestClickDDRecord(),OnEventListener.onServerException(),responseCode=" + i + "," +
                "responseContent=" + s + ",description=" + s1);
        // As in onException, the alive check only picks which warning is written.
        if (chat != null && !chat.isDestroy) {
            Logger.warn(ActivityJimiChat.TAG, "<------ RequestClickDDRecord(),OnEventListener.onServerException() -----");
        } else {
            Logger.warn(ActivityJimiChat.TAG, "<------ RequestClickDDRecord(),OnEventListener.onServerException()");
        }
    }
}
