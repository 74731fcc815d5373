/*
 * Routes clicks on an ActivityDebugMonitor's date controls and its HTTP button. The previous and
 * next buttons rewrite the monitor's selectedDate text and call loadStatistics at once. Tapping
 * the date label opens a DatePicker dialog; its OK listener writes the chosen date back and then
 * runs a DateChangeRefresher, which reloads only if the text changed. The HTTP button starts
 * ActivityDebugMonitorHTTP.
 */
package com.fennovel.sdk.monitor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fennovel.sdk.R;

import java.util.Calendar;
import java.util.Date;

final class ActivityDebugMonitorClickListener implements View.OnClickListener
{
    final ActivityDebugMonitor monitor;

    ActivityDebugMonitorClickListener(ActivityDebugMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public final void onClick(View arg0)
    {
        if (arg0.getId() == R.id.last_date)
        {
            String sday = monitor.selectedDate.getText().toString();
            sday = ActivityDebugMonitor.previousDay(sday);
            monitor.selectedDate.setText(sday);
            monitor.loadStatistics();
        }
        else if (arg0.getId() == R.id.next_date)
        {
            String sday = monitor.selectedDate.getText().toString();
            sday = ActivityDebugMonitor.nextDay(sday);
            monitor.selectedDate.setText(sday);
            monitor.loadStatistics();
        }
        else if (arg0.getId() == R.id.selected_date)
        {
            String sday = monitor.selectedDate.getText().toString();
            ActivityDebugMonitor context = monitor;
            TextView accepter = monitor.selectedDate;
            // Captures the date shown before the dialog opens, so the refresher can compare
            // against it after OK and skip the reload when the same day is picked again.
            View.OnClickListener l = new DateChangeRefresher(this, sday);
            assert accepter != null;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = View.inflate(context,
                    R.layout.activity_debug_monitor_dialog_date_select, null);
            final DatePicker picker = (DatePicker) view.findViewById(R.id.dpdate);
            builder.setView(view);
            builder.setTitle("日期选择");
            DialogInterface.OnClickListener oklistener = new DatePickOkListener(monitor, picker, accepter, l);
            builder.setPositiveButton("Ok", oklistener);
            DialogInterface.OnClickListener cancellistener = new DatePickCancelListener(monitor);
            builder.setNegativeButton("Cancel", cancellistener);
            String text = accepter.getText().toString();
            // The picker is seeded only when the label holds text; otherwise it keeps the
            // DatePicker's own starting date.
            if (!TextUtils.isEmpty(text))
            {
                // Parsed with the same yyyy-MM-dd layout the OK listener writes, so a round trip
                // through the dialog keeps the day.
                Date d = ActivityDebugMonitor.parseDate(text, "yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                // Calendar.MONTH is zero-based like DatePicker's month, so it passes through
                // without adjustment.
                picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH), null);
            }
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else if (arg0.getId() == R.id.go_http)
        {
            Intent intent = new Intent(monitor, ActivityDebugMonitorHTTP.class);
            monitor.startActivity(intent);
        }
    }
}
