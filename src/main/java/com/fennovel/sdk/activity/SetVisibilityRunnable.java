/*
 * Runnable that sets the given visibility on one view with no other condition, for posting from
 * callbacks on other threads.
 */
package com.fennovel.sdk.activity;

import android.view.View;

final class SetVisibilityRunnable implements Runnable {

    /**
     * Kept but not read by run().
     */
    final AddressActivity activity;

    final View view;

    final int visibility;

    SetVisibilityRunnable(final AddressActivity activity, final View view, final int visibility) {
        this.activity = activity;

        this.view = view;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        this.view.setVisibility(visibility);
    }
}
