/*
 * Handles clicks on the HTTP screen's date controls. The previous and next buttons step the label
 * by one day and call reload at once. Tapping the label opens a DatePicker dialog seeded from the
 * label. Its OK listener writes the new date and then runs an HttpDateChangeRefresher, which
 * reloads only if the date changed. Cancel leaves both the label and the list as they were.
 */
package com.fennovel.sdk.monitor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fennovel.sdk.R;

import java.util.Calendar;
import java.util.Date;

final class HttpClickListener implements View.OnClickListener
{
    final ActivityDebugMonitorHTTP activity;

    HttpClickListener(ActivityDebugMonitorHTTP activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0)
    {
        if (arg0.getId() == R.id.last_date)
        {
            String tmp = activity.dateView.getText().toString();
            // previousDate returns today for empty or unparsable text, so the step still produces
            // a usable date.
            tmp = ActivityDebugMonitorHTTP.previousDate(tmp);
            activity.dateView.setText(tmp);
            activity.reload();
        }
        else if (arg0.getId() == R.id.next_date)
        {
            String tmp = activity.dateView.getText().toString();
            tmp = ActivityDebugMonitorHTTP.nextDate(tmp);
            activity.dateView.setText(tmp);
            activity.reload();
        }
        else if (arg0.getId() == R.id.selected_date)
        {
            String old = activity.dateView.getText().toString();
            ActivityDebugMonitorHTTP context = activity;
            TextView accepter = activity.dateView;
            // Built with the text from before the dialog opens; after OK it compares this text
            // against the new one.
            View.OnClickListener l = new HttpDateChangeRefresher(this, old);
            assert accepter != null;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = View.inflate(context,
                    R.layout.activity_debug_monitor_dialog_date_select,
                    null);
            final DatePicker picker = (DatePicker) view.findViewById(R.id.dpdate);
            builder.setView(view);
            builder.setTitle("日期选择");
            DialogInterface.OnClickListener oklistener = new HttpDatePickOkListener(activity, picker, accepter, l);
            builder.setPositiveButton("Ok", oklistener);
            DialogInterface.OnClickListener cancellistener = new HttpDatePickCancelListener(activity);
            builder.setNegativeButton("Cancel", cancellistener);
            String text = accepter.getText().toString();
            // Only a non-empty label seeds the picker; for text it cannot parse, parseDate falls
            // back to the current time.
            if (!TextUtils.isEmpty(text))
            {
                Date d = ActivityDebugMonitorHTTP.parseDate(text, "yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                // Calendar.MONTH is zero-based like DatePicker's month, so it passes through
                // unchanged.
                picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH), null);
            }
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
