/*
 * Does nothing for the date dialog's Cancel button; the dialog closes on the button press, and the
 * label keeps its old date.
 */
package com.fennovel.sdk.monitor;

import android.content.DialogInterface;

final class DatePickCancelListener implements DialogInterface.OnClickListener
{
    final ActivityDebugMonitor monitor;

    DatePickCancelListener(ActivityDebugMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1)
    {
        // ingored.
    }
}
