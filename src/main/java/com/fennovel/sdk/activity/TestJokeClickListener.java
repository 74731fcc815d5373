package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The joke button (讲笑话) of ActivityTest, the request test screen: asks for a joke.
 */
final class TestJokeClickListener implements View.OnClickListener {
    final ActivityTest activity;

    TestJokeClickListener(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestJoke(activity);
    }
}
