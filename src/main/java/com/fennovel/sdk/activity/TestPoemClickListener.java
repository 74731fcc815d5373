package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The poem button (对诗) of ActivityTest, the request test screen: asks for a poem.
 */
final class TestPoemClickListener implements View.OnClickListener {
    final ActivityTest activity;

    TestPoemClickListener(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestPoem(activity);
    }
}
