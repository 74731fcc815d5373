package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The address button (地址) of ActivityTest, the request test screen: asks for the areas below the
 * test area.
 */
final class TestAddressClickListener implements View.OnClickListener {
    final ActivityTest activity;

    TestAddressClickListener(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestAddress(activity);
    }
}
