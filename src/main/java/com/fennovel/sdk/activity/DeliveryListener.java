/*
 * Turns the result of a delivery request into a chat reply for the activity it holds. Each outcome
 * first dismisses the loading view where the activity is alive. It then posts a Message to the
 * activity's handler: LEFT_TEXT_MSG carrying an EntityAskTextAnswerImpl error tip, or DELIVERY
 * carrying the response and the address captured at construction. A null response instead calls
 * addLeftTxtMsg directly. Server exceptions also show a no-service message, while other exceptions
 * only close the loading view.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.EntityAskTextAnswerImpl;
import com.fennovel.sdk.entity.EntityDelivery;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;

final class DeliveryListener implements HttpTaskRunner.OnEventListener {
    final ActivityJimiChat chat;
    /**
     * Address captured when the request was made; if it is null or empty, a successful response
     * becomes a data-error tip instead of a delivery message.
     */
    final String address;

    DeliveryListener(ActivityJimiChat chat, String address) {
        this.chat = chat;
        this.address = address;
    }

    @Override
    public final void onSuccess(Object obj) {
        EntityDelivery responseContent = (EntityDelivery) obj;
        Logger.info(ActivityJimiChat.TAG, "------ RequestDelivery OnEventListener.onSuccess() ------>");
        if (chat != null && !chat.isDestroy) {
            // With a null response the loading view is dismissed and the default error tip is posted.
            if (responseContent == null) {
                Logger.info(ActivityJimiChat.TAG, "------ RequestDelivery OnEventListener.onSuccess(): " + "responseContent is null ");
                chat.dismissLoading();
                // Unlike the other error branches, this one calls the activity directly rather
                // than posting a handler message.
                chat.addLeftTxtMsg(chat.getString(R.string.deliver_server_default_error_tips), 0, "", 0);
            } else {
                Logger.info(ActivityJimiChat.TAG, "------ RequestDelivery OnEventListener.onSuccess():" + responseContent.toString());
                // Loading is dismissed once here for every non-null response, before the code is
                // checked.
                chat.dismissLoading();
                if (ResultCode.ERROR.getValue() == responseContent.code) { // 请求服务异常
                    EntityAskTextAnswerImpl askBase = new EntityAskTextAnswerImpl(chat.getString(R.string.deliver_server_default_error_tips), 0,
                            "", 0);
                    Message message = chat.handler.obtainMessage();
                    message.what = ActivityJimiChat.LEFT_TEXT_MSG; // error tip answer
                    Bundle bundle = new Bundle();
                    // Every message built in this class carries its payload under the key
                    // "result", whether it is a tip or the delivery response.
                    bundle.putSerializable("result", askBase);
                    message.setData(bundle);
                    chat.handler.sendMessage(message);
                    Logger.info(ActivityJimiChat.TAG, "------ RequestDelivery OnEventListener.onSuccess():  responseContent.code = "
                            + responseContent.code + " responseContent.errorMsg = " + responseContent.errorMsg + ",显示默认的服务异常提示语");
                } else if (ResultCode.SUCCESS.getValue() == responseContent.code) {
                    Logger.info(ActivityJimiChat.TAG, "------ RequestDelivery OnEventListener.onSuccess():  responseContent.code = " + responseContent
                            .code + "  responseContent.data=" + responseContent.data.toString());
                    // This DELIVERY message is prepared before the address is checked, and it is
                    // replaced below when the address turns out to be empty.
                    Message message = chat.handler.obtainMessage();
                    message.what = ActivityJimiChat.DELIVERY; // delivery result
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result", responseContent);
                    // TextUtils.isEmpty treats both null and "" as empty; for example, an address
                    // of "" drops the DELIVERY message and posts LEFT_TEXT_MSG with the
                    // ask_data_error text instead.
                    if (TextUtils.isEmpty(address)) {
                        EntityAskTextAnswerImpl askBase = new EntityAskTextAnswerImpl(chat.getString(R.string.ask_data_error), 0,
                                "", 0);
                        // A fresh message and bundle take the place of the DELIVERY ones, so the
                        // delivery response is never sent on this path.
                        message = chat.handler.obtainMessage();
                        message.what = ActivityJimiChat.LEFT_TEXT_MSG;
                        bundle = new Bundle();
                        bundle.putSerializable("result", askBase);
                        message.setData(bundle);
                        chat.handler.sendMessage(message);
                        Logger.warn(ActivityJimiChat.TAG, "<------ RequestDelivery OnEventListener.onSuccess() ------ deliverMap is null," +
                                "显示默认数据异常提示语");
                    } else {
                        // The address goes alongside the response under "addressStr", so the
                        // receiver gets both in one message.
                        bundle.putString("addressStr", address);
                        message.setData(bundle);
                        chat.handler.sendMessage(message);
                        Logger.info(ActivityJimiChat.TAG, "<------ RequestDelivery OnEventListener.onSuccess() ------");
                    }
                } else { // 未知的状态码
                    // Any code other than ERROR and SUCCESS gets the same default server error tip
                    // as ERROR.
                    EntityAskTextAnswerImpl askBase = new EntityAskTextAnswerImpl(chat.getString(R.string.deliver_server_default_error_tips), 0,
                            "", 0);
                    Message message = chat.handler.obtainMessage();
                    message.what = ActivityJimiChat.LEFT_TEXT_MSG;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result", askBase);
                    message.setData(bundle);
                    chat.handler.sendMessage(message);
                    Logger.warn(ActivityJimiChat.TAG, "<------ RequestDelivery OnEventListener.onSuccess()，未知的状态码，" + " responseContent" +
                            ".code = " + responseContent.code + "显示默认异常的提示语");
                }
            }
        } else {
            Logger.info(ActivityJimiChat.TAG, "<------ RequestDelivery OnEventListener.onSuccess() ActivityJimiChat.this is null ------");
        }
    }

    @Override
    public final void onException(int i, String s, String s1, Exception e) {
        Logger.warn(ActivityJimiChat.TAG, "------ doRequestDelivery(),OnEventListener.onException() ----->");
        Logger.warn(ActivityJimiChat.TAG, "------ doRequestDelivery(),OnEventListener.onException(),responseCode=" + i + ",responseContent=" +
                "" + s +
                ",description=" + s1 + ",e:" + e.toString());
        // Exceptions at this level only dismiss the loading view; no tip is posted to the chat.
        if (chat != null && !chat.isDestroy) {
            Logger.warn(ActivityJimiChat.TAG, "<------ doRequestDelivery(),OnEventListener.onException() -----" + "e:" + e.toString());
            chat.dismissLoading();
        } else {
            Logger.info(ActivityJimiChat.TAG, "<------ doRequestDelivery(),OnEventListener.onException()");
        }
    }

    @Override
    public final void onServerException(int i, String s, String s1) {
        Logger.warn(ActivityJimiChat.TAG, "------ doRequestDelivery(),OnEventListener.onServerException() ----->");
        Logger.warn(ActivityJimiChat.TAG, "------ doRequestDelivery(),OnEventListener.onServerException(),responseCode=" + i + "," +
                "responseContent=" + s + ",description=" + s1);
        if (chat != null && !chat.isDestroy) {
            // Server exceptions first show the no-service message through showMessage, then
            // dismiss the loading view.
            chat.showMessage(chat.getString(R.string.no_service_tips));
            Logger.warn(ActivityJimiChat.TAG, "<------ doRequestDelivery(),OnEventListener.onServerException() -----");
            chat.dismissLoading();
        } else {
            Logger.warn(ActivityJimiChat.TAG, "<------ doRequestDelivery(),OnEventListener.onServerException()");
        }
    }
}
