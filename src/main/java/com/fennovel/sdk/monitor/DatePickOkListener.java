/*
 * Handles OK in the monitor's date dialog: it writes the picker's date to the label as yyyy-MM-dd,
 * dismisses the dialog, and then runs the callback, which the click listener sets to a
 * DateChangeRefresher.
 */
package com.fennovel.sdk.monitor;

import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

final class DatePickOkListener implements DialogInterface.OnClickListener
{
    final DatePicker picker;
    final TextView dateView;
    final View.OnClickListener callback;
    @SuppressWarnings("unused")
    final ActivityDebugMonitor monitor;

    DatePickOkListener(ActivityDebugMonitor monitor, DatePicker picker,
            TextView accepter, View.OnClickListener callback)
    {
        this.monitor = monitor;
        this.picker = picker;
        this.dateView = accepter;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1)
    {
        int year = picker.getYear();
        int monthOfYear = picker.getMonth();
        int dayOfMonth = picker.getDayOfMonth();
        // DatePicker months start at 0, hence the +1; %02d pads to two digits, so month index 0
        // with day 5 ends in "-01-05", which matches the pattern used to seed the picker.
        String date = String.format("%d-%02d-%02d", year,
                monthOfYear + 1, dayOfMonth);
        dateView.setText(date);
        arg0.dismiss();
        // The label is written before the callback runs, so the refresher compares against the new
        // text.
        if (callback != null)
        {
            this.callback.onClick(null);
        }
    }
}
