/*
 * Cancel listener that finishes the given MainActivity whenever the dialog it is attached to is
 * cancelled.
 */
package com.fennovel.sdk.activity;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {

    final MainActivity activity;

    FinishOnCancelListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();

    }

}
