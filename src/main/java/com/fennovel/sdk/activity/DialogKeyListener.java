/*
 * Key handler for the login-failure dialog: on a Back key press it dismisses and clears the
 * activity's mDialog, then finishes the activity.
 */
package com.fennovel.sdk.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {

    final LoginListener parent;

    DialogKeyListener(final LoginListener parent) {
        this.parent = parent;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        try {
            // Only the DOWN event of Back acts, so the matching UP event falls through to false
            // and finish() runs once per press.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (parent.activity.mDialog != null) {
                    parent.activity.mDialog.dismiss();
                    parent.activity.mDialog = null;
                }
                parent.activity.finish();
                // Consuming the key stops the dialog's own Back handling, so the cancel listener
                // does not run as well.
                return true;
            }
        } catch (final Exception e) {

        }

        // Other keys, and any exception above, return false so the dialog handles them normally.
        return false;
    }

}
