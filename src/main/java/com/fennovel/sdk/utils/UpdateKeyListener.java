/*
 * Key listener for the update confirm dialog that swallows the back key.
 */
package com.fennovel.sdk.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class UpdateKeyListener implements DialogInterface.OnKeyListener
{
    final UpdateDialogHelper owner;

    UpdateKeyListener(UpdateDialogHelper paramUpdateDialogHelper)
    {
        this.owner = paramUpdateDialogHelper;
    }

    @Override
    public final boolean onKey(DialogInterface paramDialogInterface,
            int paramInt, KeyEvent paramKeyEvent)
    {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. Consuming that event keeps back
        // from reaching the dialog; every other event returns false.
        if ((paramKeyEvent.getKeyCode() == 4) && (paramKeyEvent.getAction() == 0))
            return true;
        return false;
    }
}
