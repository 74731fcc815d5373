/*
 * Receives the outcome of the poem HTTP request and hands a successful result to
 * ActivityJimiChat's handler. onSuccess casts the response to EntityPoem and ignores it when the
 * activity is null or destroyed. Only a SUCCESS code is packed under the key "result" in a Bundle
 * and sent as a POEM message. Both exception callbacks log, and only a server exception on a live
 * activity also shows the no_service_tips text.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Message;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.EntityPoem;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;

final class PoemResponseListener implements HttpTaskRunner.OnEventListener {
    final ActivityJimiChat chat;

    PoemResponseListener(ActivityJimiChat chat) {
        this.chat = chat;
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast requires the runner to deliver an EntityPoem; any other type throws
        // ClassCastException, while null passes through to the check below.
        EntityPoem poem = (EntityPoem) response;
        Logger.info(ActivityJimiChat.TAG, "------ RequestPoem OnEventListener.onSuccess() ------>");
        // A reply that arrives after the activity is destroyed is dropped here, before the handler
        // is used.
        if (this.chat == null || this.chat.isDestroy) {
            Logger.info(ActivityJimiChat.TAG, "<------ RequestPoem OnEventListener.onSuccess() ------");
            return;
        }
        if (poem == null) {
            Logger.info(ActivityJimiChat.TAG, "------ RequestPoem OnEventListener.onSuccess():responseContent is null");
        } else {
            Logger.info(ActivityJimiChat.TAG, "------ RequestPoem OnEventListener.onSuccess():" + poem.toString());
            // A code other than ERROR or SUCCESS matches neither branch and is only logged.
            if (ResultCode.ERROR.getValue() == poem.code) {
                Logger.info(ActivityJimiChat.TAG, "<------ RequestPoem OnEventListener.onSuccess():  responseContent.code = " + poem.code + " responseContent.errorMsg = " + poem.errorMsg);
            } else if (ResultCode.SUCCESS.getValue() == poem.code) {
                Logger.info(ActivityJimiChat.TAG, "------ RequestPoem OnEventListener.onSuccess():  responseContent.code = " + poem.code + "  responseContent.data=" + poem.data.toString());
                // The message is obtained from the activity's handler, so it runs on that
                // handler's thread.
                Message message = this.chat.handler.obtainMessage();
                message.what = ActivityJimiChat.POEM;
                Bundle bundle = new Bundle();
                // The full entity travels in the Bundle; a receiver must read it back with the key
                // "result".
                bundle.putSerializable("result", poem);
                message.setData(bundle);
                this.chat.handler.sendMessage(message);
            }
            Logger.info(ActivityJimiChat.TAG, "<------ RequestPoem OnEventListener.onSuccess() ------");
            return;
        }
    }

    @Override
    public final void onException(int httpStatus, String responseContent, String description, Exception e) {
        Logger.error(ActivityJimiChat.TAG, "------ requestPoem(),OnEventListener.onException() ----->");
        Logger.error(ActivityJimiChat.TAG, "------ requestPoem(),OnEventListener.onException(),responseCode=" + httpStatus + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
        // Both branches only log; the user sees nothing for a client-side exception.
        if (this.chat == null || this.chat.isDestroy) {
            Logger.info(ActivityJimiChat.TAG, "<------ requestPoem(),OnEventListener.onException()");
        } else {
            Logger.error(ActivityJimiChat.TAG, "<------ requestPoem(),OnEventListener.onException() -----e:" + e.toString());
        }
    }

    @Override
    public final void onServerException(int httpStatus, String responseContent, String description) {
        Logger.error(ActivityJimiChat.TAG, "------ requestPoem(),OnEventListener.onServerException() ----->");
        Logger.error(ActivityJimiChat.TAG, "------ requestPoem(),OnEventListener.onServerException(),responseCode=" + httpStatus + ",responseContent=" + responseContent + ",description=" + description);
        if (this.chat == null || this.chat.isDestroy) {
            Logger.error(ActivityJimiChat.TAG, "<------ requestAsk(),OnEventListener.onServerException()");
        } else {
            // Only this path tells the user, using the no_service_tips string resource.
            this.chat.showMessage(this.chat.getString(R.string.no_service_tips));
            Logger.error(ActivityJimiChat.TAG, "<------ requestPoem(),OnEventListener.onServerException() -----");
        }
    }
}
