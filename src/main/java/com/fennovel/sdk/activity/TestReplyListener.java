package com.fennovel.sdk.activity;

import com.fennovel.sdk.R;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;
import com.google.gson.Gson;

/**
 * The reply of one request of the request test screen (ActivityTest): the loading view closes and
 * the reply is shown as a toast of its JSON. A server error shows no_service_tips; an exception
 * is only logged, as in the chat screen's listeners.
 */
class TestReplyListener implements HttpTaskRunner.OnEventListener {
    final ActivityTest activity;
    final String request;

    TestReplyListener(ActivityTest activity, String request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onSuccess(Object entity) {
        Logger.i(ActivityTest.TAG, "------ " + request + " OnEventListener.onSuccess() ------");
        activity.dismissLoading();
        activity.showMessage(new Gson().toJson(entity));
    }

    @Override
    public void onException(int respCode, String respContent, String message, Exception e) {
        Logger.w(ActivityTest.TAG, "------ " + request + " OnEventListener.onException(),responseCode=" + respCode + ",description=" + message + ",e:" + e);
        activity.dismissLoading();
    }

    @Override
    public void onServerException(int respCode, String respContent, String message) {
        Logger.w(ActivityTest.TAG, "------ " + request + " OnEventListener.onServerException(),responseCode=" + respCode + ",description=" + message);
        activity.dismissLoading();
        activity.showMessage(activity.getString(R.string.no_service_tips));
    }
}
