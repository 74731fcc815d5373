package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The order track button (订单物流) of ActivityTest, the request test screen: asks for the track of a
 * test order id.
 */
final class TestOrderTrackClickListener implements View.OnClickListener {
    final ActivityTest activity;

    TestOrderTrackClickListener(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestOrderTrack(activity, "202401150001");
    }
}
