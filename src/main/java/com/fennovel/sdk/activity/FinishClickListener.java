/*
 * Closes OrderTrackerActivity when its title bar's left button is tapped.
 */
package com.fennovel.sdk.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final OrderTrackerActivity activity;

    FinishClickListener(OrderTrackerActivity activityRef) {
        this.activity = activityRef;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
