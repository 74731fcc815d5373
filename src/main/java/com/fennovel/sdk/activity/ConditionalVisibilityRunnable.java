/*
 * Runnable that sets one view's visibility when it runs. When the shared AppConfig has debugMode
 * set, it hides the view with INVISIBLE and ignores the requested value.
 */
package com.fennovel.sdk.activity;

import android.view.View;

import com.fennovel.sdk.AppConfig;

final class ConditionalVisibilityRunnable implements Runnable {

    /**
     * Stored but never read by run().
     */
    final BaseActivity activity;

    final View view;

    final int visibility;

    ConditionalVisibilityRunnable(final BaseActivity activity, final View view, final int visibility) {
        this.activity = activity;

        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        // The flag is read when the runnable executes, not when it is built, so its value at run
        // time decides the outcome.
        if (AppConfig.getInstance().debugMode) {
            this.view.setVisibility(View.INVISIBLE);
        } else {
            this.view.setVisibility(this.visibility);
        }
    }
}
