/*
 * Handles Cancel in the HTTP date dialog by doing nothing; the button press dismisses the dialog,
 * and both the label and the list stay on the previous date.
 */
package com.fennovel.sdk.monitor;

import android.content.DialogInterface;

final class HttpDatePickCancelListener implements
        DialogInterface.OnClickListener
{
    final ActivityDebugMonitorHTTP activity;

    HttpDatePickCancelListener(ActivityDebugMonitorHTTP activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1)
    {
        // ingored.
    }
}
