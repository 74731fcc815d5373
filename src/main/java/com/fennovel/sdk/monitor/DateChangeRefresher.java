/*
 * After a date pick, reloads the monitor's statistics only when the label text differs from the
 * value captured when the dialog opened, so confirming the same day does no work.
 */
package com.fennovel.sdk.monitor;

import android.view.View;

final class DateChangeRefresher implements View.OnClickListener
{
    final String old;
    final ActivityDebugMonitorClickListener l;

    DateChangeRefresher(ActivityDebugMonitorClickListener listener,
            String value)
    {
        this.l = listener;
        this.old = value;
    }

    @Override
    public final void onClick(View arg0)
    {
        String now = l.monitor.selectedDate.getText().toString();
        if (!old.equals(now))
        {
            l.monitor.loadStatistics();
        }
    }
}
