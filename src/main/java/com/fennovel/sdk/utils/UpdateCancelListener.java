/*
 * Cancel callback for the update confirm dialog. Cancelling posts empty message 162 to the
 * handler, the same message that UpdateLaterListener and UpdateOkListener send when clicked.
 */
package com.fennovel.sdk.utils;

import android.content.DialogInterface;
import android.os.Handler;

final class UpdateCancelListener implements DialogInterface.OnCancelListener
{
    final UpdateDialogHelper owner;

    final Handler handler;

    UpdateCancelListener(UpdateDialogHelper paramUpdateDialogHelper,
            Handler paramHandler)
    {
        this.owner = paramUpdateDialogHelper;
        this.handler = paramHandler;
    }

    @Override
    public final void onCancel(DialogInterface paramDialogInterface)
    {
        this.handler
        .sendEmptyMessage(162);
    }
}
