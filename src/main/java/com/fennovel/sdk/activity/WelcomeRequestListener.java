/*
 * Callback for the welcome-message request. While the chat activity is alive, onSuccess always
 * ends by posting LEFT_WELCOME_TEXT_MSG to the activity's handler with a welcome text. That text
 * is the server's answer when it is usable, otherwise the default welcome string. The two failure
 * callbacks instead show the no-service tip through showMessage and post no welcome text.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.EntityWelcome;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;

/** 请求欢迎语*/
final class WelcomeRequestListener implements HttpTaskRunner.OnEventListener {
    final ActivityJimiChat chat;

    WelcomeRequestListener(ActivityJimiChat chat) {
        this.chat = chat;
    }

    public final void onSuccess(Object result) {
        // The result is cast unchecked and must be an EntityWelcome or null.
        EntityWelcome welcome = (EntityWelcome)result;
        String welcomeText;
        Logger.info(ActivityJimiChat.TAG, "------ RequestWelcome OnEventListener.onSuccess() ------>");
        // A null or destroyed activity returns before any message is built, so no handler call
        // reaches a closed screen.
        if (this.chat == null || this.chat.isDestroy) {
            Logger.info(ActivityJimiChat.TAG, "<------ RequestWelcome OnEventListener.onSuccess() ------");
            return;
        }else if (welcome == null) {
            Logger.info(ActivityJimiChat.TAG, "------ RequestWelcome OnEventListener.onSuccess(): responseContent is null");
            welcomeText = this.chat.getString(R.string.welcome_default_content);
            Logger.info(ActivityJimiChat.TAG, "<------ RequestWelcome OnEventListener.onSuccess(): responseContent is null ----- 显示默认的欢迎语");
        }else {
            Logger.info(ActivityJimiChat.TAG, "------ RequestWelcome OnEventListener.onSuccess():responseContent=" + welcome.toString());
            // Only SUCCESS with data, answers and a non-empty answer uses the server text. ERROR,
            // a missing link and any unknown code all fall back to the default; for example,
            // SUCCESS with an empty answers.answer still shows the default.
            if (ResultCode.ERROR.getValue() == welcome.code) {
                welcomeText = this.chat.getString(R.string.welcome_default_content);
                Logger.info(ActivityJimiChat.TAG, "<------ RequestWelcome OnEventListener.onSuccess():  responseContent.code = " + welcome.code + " responseContent.errorMsg = " + welcome.errorMsg + ",显示默认的欢迎语");
            } else if (ResultCode.SUCCESS.getValue() == welcome.code) {
                Logger.info(ActivityJimiChat.TAG, "------ RequestWelcome OnEventListener.onSuccess():  responseContent.code = " + welcome.code + "  responseContent.data=" + welcome.data);
                if (welcome.data != null) {
                    // isEmpty treats both null and an empty answer as missing.
                    if (welcome.data.answers != null && !TextUtils.isEmpty(welcome.data.answers.answer)) {
                        welcomeText = welcome.data.answers.answer;
                    } else {
                        welcomeText = this.chat.getString(R.string.welcome_default_content);
                        Logger.info(ActivityJimiChat.TAG, "<------ RequestWelcome OnEventListener.onSuccess():  responseContent.code = " + welcome.code + "  responseContent.data.answers is null");
                    }
                } else {
                    welcomeText = this.chat.getString(R.string.welcome_default_content);
                    Logger.info(ActivityJimiChat.TAG, "<------ RequestWelcome OnEventListener.onSuccess():  responseContent.code = " + welcome.code + "  responseContent.data is null");
                }
            } else {
                welcomeText = this.chat.getString(R.string.welcome_default_content);
                Logger.info(ActivityJimiChat.TAG, "<------ RequestWelcome OnEventListener.onSuccess():  responseContent.code = " + welcome.code + " 未知的code，显示默认的欢迎语");
            }
        }


        // Every branch that reaches here has assigned welcomeText, so the message always carries a
        // non-null String under key "result".
        Message message = this.chat.handler.obtainMessage();
        message.what = ActivityJimiChat.LEFT_WELCOME_TEXT_MSG;
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", welcomeText);
        message.setData(bundle);
        this.chat.handler.sendMessage(message);
    }

    /**
     * Request failures replace the welcome with the no-service tip, shown only while the activity
     * is alive. e must be non-null because e.toString() is called on every path.
     */
    public final void onException(int responseCode, String responseContent, String description, Exception e) {
        Logger.error(ActivityJimiChat.TAG, "------ RequestWelcome(),OnEventListener.onException() ----->");
        Logger.error(ActivityJimiChat.TAG, "------ RequestWelcome(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
        if (this.chat != null && !this.chat.isDestroy) {
            this.chat.showMessage(this.chat.getString(R.string.no_service_tips));
            Logger.error(ActivityJimiChat.TAG, "<------ RequestWelcome(),OnEventListener.onException() -----e:" + e.toString());
        } else {
            Logger.info(ActivityJimiChat.TAG, "<------ RequestWelcome(),OnEventListener.onException()");
        }
    }

    /**
     * Server errors get the same no-service tip as exceptions, with the response code and body
     * logged first.
     */
    public final void onServerException(int responseCode, String responseContent, String description) {
        Logger.error(ActivityJimiChat.TAG, "------ RequestWelcome(),OnEventListener.onServerException() ----->");
        Logger.error(ActivityJimiChat.TAG, "------ RequestWelcome(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
        if (this.chat != null && !this.chat.isDestroy) {
            this.chat.showMessage(this.chat.getString(R.string.no_service_tips));
            Logger.error(ActivityJimiChat.TAG, "<------ RequestWelcome(),OnEventListener.onServerException() -----");
        } else {
            Logger.error(ActivityJimiChat.TAG, "<------ RequestWelcome(),OnEventListener.onServerException()");
        }
    }
}
