package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The delivery button (配送服务) of ActivityTest, the request test screen: asks for the delivery
 * services of the test address.
 */
final class TestDeliveryClickListener implements View.OnClickListener {
    final ActivityTest activity;

    TestDeliveryClickListener(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestDelivery(activity);
    }
}
