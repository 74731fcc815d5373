package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The poem button (对诗) of ActivityTest, the request test screen: asks for a poem.
 */
final class co implements View.OnClickListener {
    final ActivityTest activity;

    co(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestPoem(activity);
    }
}
