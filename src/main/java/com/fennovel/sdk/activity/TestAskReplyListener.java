package com.fennovel.sdk.activity;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.EntityAskAnswers;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ask reply of the request test screen (a JSONObject): a successful reply shows the answer
 * ActivityTest.getEntityAskAnswersImpl parses from it, or ask_data_error when it parses none; any
 * other reply is shown as it came.
 */
final class TestAskReplyListener extends TestReplyListener {
    TestAskReplyListener(ActivityTest activity) {
        super(activity, "RequestAsk");
    }

    @Override
    public void onSuccess(Object entity) {
        JSONObject reply = (JSONObject) entity;
        activity.dismissLoading();
        String text = String.valueOf(reply);
        try {
            if (reply != null && ResultCode.SUCCESS.getValue() == reply.getInt("code")) {
                JSONObject data = reply.getJSONObject("data");
                EntityAskAnswers answers = ActivityTest.getEntityAskAnswersImpl(data.getString("ptype"), data);
                text = answers == null ? activity.getString(R.string.ask_data_error) : answers.toString();
            }
        } catch (JSONException e) {
            Logger.w(ActivityTest.TAG, "------ RequestAsk OnEventListener.onSuccess(),Exception:" + e);
        }
        activity.showMessage(text);
    }
}
