/*
 * Callback for the prefix-suggestion request. On success it first checks that the chat activity
 * exists and is not destroyed, then reads the EntityPrefix result. Only when the server code is
 * SUCCESS and suggestions are present does it post SHOW_PREFIX_VIEW to the activity's handler with
 * the answer, so the tip view is built on the handler's thread. Both failure callbacks only log
 * and leave the screen unchanged.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fennovel.sdk.entity.EntityPrefix;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;

/** 请求前缀提示监听*/
final class PrefixRequestListener implements HttpTaskRunner.OnEventListener {
    final ActivityJimiChat chat;

    PrefixRequestListener(ActivityJimiChat chat) {
        this.chat = chat;
    }

    public final void onSuccess(Object result) {
        // The runner's result is cast unchecked; anything other than an EntityPrefix or null
        // throws ClassCastException here.
        EntityPrefix prefix = (EntityPrefix)result;
        Logger.info(ActivityJimiChat.TAG, "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess() ------>");
        // A null or destroyed activity ends the callback with a log line, so a late response never
        // touches a closed screen.
        if (this.chat != null && !this.chat.isDestroy) {
            if (prefix == null) {
                Logger.info(ActivityJimiChat.TAG, "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess():responseContent is null");
            } else {
                Logger.info(ActivityJimiChat.TAG, "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess():" + prefix.toString());
                // ERROR only logs the server's errorMsg; no suggestions are shown and no open tip
                // is closed.
                if (ResultCode.ERROR.getValue() == prefix.code) {
                    Logger.info(ActivityJimiChat.TAG, "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess():  responseContent.code = " + prefix.code + " responseContent.errorMsg = " + prefix.errorMsg);
                } else if (ResultCode.SUCCESS.getValue() == prefix.code) {
                    Logger.info(ActivityJimiChat.TAG, "------ RequestPrefix.onSuccess(), OnEventListener.onSuccess():  responseContent.code = " + prefix.code + "  responseContent.data=" + prefix.data);
                    // Every link of the chain is checked before use: data, a non-empty ptype,
                    // answers, answer, and a suggestions array with at least one element. For
                    // example, an empty array fails the length > 0 test and is logged instead of
                    // shown.
                    if (prefix.data != null && !TextUtils.isEmpty(prefix.data.ptype) && prefix.data.answers != null && prefix.data.answers.answer != null && prefix.data.answers.answer.sugguestions != null && prefix.data.answers.answer.sugguestions.length > 0) {
                        Message message = this.chat.handler.obtainMessage();
                        message.what = ActivityJimiChat.SHOW_PREFIX_VIEW;
                        Bundle bundle = new Bundle();
                        // The whole Answer goes under key "result" as a Serializable, so the
                        // handler must read it back with the same key and type.
                        bundle.putSerializable("result", prefix.data.answers.answer);
                        message.setData(bundle);
                        this.chat.handler.sendMessage(message);
                    } else {
                        Logger.error(ActivityJimiChat.TAG, "------ RequestPrefix.onSuccess(),responsContent is null ,responseContent = " + prefix.toString());
                    }
                } else {
                    // Codes other than ERROR and SUCCESS are treated as invalid and only logged.
                    Logger.error(ActivityJimiChat.TAG, "------ RequestPrefix.onSuccess(),非法的 code -----");
                }

                Logger.info(ActivityJimiChat.TAG, "<------ RequestPrefix.onSuccess(), OnEventListener.onSuccess() -----");
            }
        } else {
            Logger.info(ActivityJimiChat.TAG, "<------ RequestPrefix.onSuccess(), OnEventListener.onSuccess()");
        }
    }

    /**
     * Network or parsing failures are only logged. e.toString() is called on every path, so e must
     * be non-null.
     */
    public final void onException(int responseCode, String responseContent, String description, Exception e) {
        Logger.error(ActivityJimiChat.TAG, "------ RequestPrefix.onException(), OnEventListener.onException() ----->");
        Logger.error(ActivityJimiChat.TAG, "------ RequestPrefix.onException(), OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
        if (this.chat != null && !this.chat.isDestroy) {
            Logger.error(ActivityJimiChat.TAG, "<------ RequestPrefix.onException(), OnEventListener.onException() -----e:" + e.toString());
        } else {
            Logger.info(ActivityJimiChat.TAG, "<------ RequestJoke.onException(),OnEventListener.onException()");
        }
    }

    /**
     * Server errors are logged with the response code and body; the activity check changes only
     * the closing log line.
     */
    public final void onServerException(int responseCode, String responseContent, String description) {
        Logger.error(ActivityJimiChat.TAG, "------ RequestPrefix.onServerException(), OnEventListener.onServerException() ----->");
        Logger.error(ActivityJimiChat.TAG, "------ RequestPrefix.onServerException(), OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
        if (this.chat != null && !this.chat.isDestroy) {
            Logger.error(ActivityJimiChat.TAG, "<------ RequestPrefix.onServerException(), OnEventListener.onServerException() -----");
        } else {
            Logger.error(ActivityJimiChat.TAG, "<------ RequestPrefix, OnEventListener.onServerException()");
        }
    }
}
