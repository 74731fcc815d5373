/*
 * Runnable for the login screen that dismisses its loading indicator, then removes the progress
 * view from layout with GONE.
 */
package com.fennovel.sdk.activity;

import android.view.View;

final class DismissLoadingRunnable implements Runnable {
    final ActivityLogin login;

    DismissLoadingRunnable(ActivityLogin login) {
        this.login = login;
    }

    public final void run() {
        this.login.dismissLoading();
        this.login.mProgressView.setVisibility(View.GONE);
    }
}
