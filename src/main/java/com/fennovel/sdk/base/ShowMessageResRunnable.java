/*
 * Shows a string resource through the activity's one-argument showMessage; ids of zero or less
 * show nothing.
 */
package com.fennovel.sdk.base;

final class ShowMessageResRunnable implements Runnable {

    final ActivityBase activity;
    final int resId;

    ShowMessageResRunnable(ActivityBase activity, int resid) {
        this.activity = activity;
        this.resId = resid;
    }

    @Override
    public final void run() {
        if (this.resId > 0) {
            int tmpResId = this.resId;
            activity.showMessage(activity.getString(tmpResId));
        }
    }
}
