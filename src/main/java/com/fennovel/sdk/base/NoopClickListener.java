/*
 * Click listener that does nothing; setting it makes a view clickable, so clicks stop there.
 */
package com.fennovel.sdk.base;

import android.view.View;

/**
 * 用于屏蔽一个事件的内部类
 */
final class NoopClickListener implements View.OnClickListener {
    final ActivityBase activity;
    NoopClickListener(ActivityBase activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
    }
}
