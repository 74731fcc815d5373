/*
 * Click handler for the OK button of the login-failure dialog: it dismisses and clears the
 * activity's mDialog, then finishes the activity, swallowing any exception.
 */
package com.fennovel.sdk.activity;

import android.view.View;

final class DialogOkClickListener implements View.OnClickListener {

    final LoginListener parent;

    DialogOkClickListener(final LoginListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (parent.activity.mDialog != null) {
                parent.activity.mDialog.dismiss();
                parent.activity.mDialog = null;
            }
            parent.activity.finish();
        } catch (final Exception e) {

        }

    }

}
