/*
 * Key callback for CustomerDialog that consumes no key: onKey always returns false, so default
 * handling such as Back cancelling still runs.
 */
package com.fennovel.sdk.dialog.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class CustomerDialogOnKeyListener implements DialogInterface.OnKeyListener {
    public CustomerDialogOnKeyListener(Context context){

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
