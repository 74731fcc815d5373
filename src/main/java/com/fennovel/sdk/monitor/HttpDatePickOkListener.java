/*
 * Handles OK in the HTTP screen's date dialog: it writes the picker's date into the label as
 * yyyy-MM-dd, dismisses the dialog, and then runs the callback, which HttpClickListener sets to an
 * HttpDateChangeRefresher.
 */
package com.fennovel.sdk.monitor;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

final class HttpDatePickOkListener implements DialogInterface.OnClickListener
{
    final DatePicker picker;
    final TextView accepter;
    final View.OnClickListener callback;
    @SuppressWarnings("unused")
    final ActivityDebugMonitorHTTP activity;

    HttpDatePickOkListener(ActivityDebugMonitorHTTP activity,
            DatePicker picker, TextView accepter,
            View.OnClickListener callback)
    {
        this.activity = activity;
        this.picker = picker;
        this.accepter = accepter;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1)
    {
        int year = picker.getYear();
        int monthOfYear = picker.getMonth();
        int dayOfMonth = picker.getDayOfMonth();
        // DatePicker months are zero-based, hence the +1; zero-padding makes month index 0 with
        // day 5 end in "-01-05", the form parseDate and the stepping helpers read.
        String date = String.format("%d-%02d-%02d", year,
                monthOfYear + 1, dayOfMonth);
        accepter.setText(date);
        arg0.dismiss();
        // The label is set before the callback runs, so the refresher sees the new date.
        if (callback != null)
        {
            this.callback.onClick(null);
        }
    }
}
