package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The order button (订单查询) of ActivityTest, the request test screen: asks for the user's orders.
 */
final class bp implements View.OnClickListener {
    final ActivityTest activity;

    bp(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestOrder(activity);
    }
}
