package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The fortune button (今日运势) of ActivityTest, the request test screen: asks for today's fortune.
 */
final class TestFortuneClickListener implements View.OnClickListener {
    final ActivityTest activity;

    TestFortuneClickListener(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestFortune(activity);
    }
}
