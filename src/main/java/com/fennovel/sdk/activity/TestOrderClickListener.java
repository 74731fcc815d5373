package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The order button (订单查询) of ActivityTest, the request test screen: asks for the user's orders.
 */
final class TestOrderClickListener implements View.OnClickListener {
    final ActivityTest activity;

    TestOrderClickListener(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestOrder(activity);
    }
}
