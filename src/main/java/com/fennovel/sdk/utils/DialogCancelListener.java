/*
 * Cancel listener with an empty body, so cancelling the dialog runs no extra code.
 */
package com.fennovel.sdk.utils;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
