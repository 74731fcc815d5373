package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The login button (登录) of ActivityTest, the request test screen: sends the login request.
 */
final class TestLoginClickListener implements View.OnClickListener {
    final ActivityTest activity;

    TestLoginClickListener(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestLogin(activity);
    }
}
