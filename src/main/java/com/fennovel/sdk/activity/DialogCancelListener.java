/*
 * Cancel handler for the login-failure dialog that LoginListener builds: it dismisses the
 * activity's mDialog, clears the field and finishes the activity. Any exception is swallowed.
 */
package com.fennovel.sdk.activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final LoginListener parent;

    DialogCancelListener(final LoginListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

        try {
            if (parent.activity.mDialog != null) {
                parent.activity.mDialog.dismiss();
                // Clearing the reference means a later key or click handler sees null and skips a
                // second dismiss.
                parent.activity.mDialog = null;
            }
            parent.activity.finish();
        } catch (final Exception e) {

        }
    }

}
