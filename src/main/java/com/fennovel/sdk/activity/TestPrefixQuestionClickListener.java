package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The prefix button (问题联想) of ActivityTest, the request test screen: asks for the questions a test
 * prefix suggests.
 */
final class TestPrefixQuestionClickListener implements View.OnClickListener {
    final ActivityTest activity;

    TestPrefixQuestionClickListener(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestPrefixQuestion(activity, "我的");
    }
}
