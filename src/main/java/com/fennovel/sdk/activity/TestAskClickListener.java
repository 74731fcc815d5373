package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The ask button (问答) of ActivityTest, the request test screen: asks a test question.
 */
final class TestAskClickListener implements View.OnClickListener {
    final ActivityTest activity;

    TestAskClickListener(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestAsk(activity, "怎么修改收货地址");
    }
}
