/*
 * Appends one message to the monitor's countDetail view inside a font tag chosen by type: 1 gives
 * red text and 2 gives blue. Html.fromHtml turns the markup into styled text, and a newline
 * follows it.
 */
package com.fennovel.sdk.monitor;

import android.text.Html;

final class LogAppendRunnable implements Runnable
{
    final int type;
    final String message;
    final ActivityDebugMonitor.StatsLoader owner;

    LogAppendRunnable(ActivityDebugMonitor.StatsLoader reader, int type, String message)
    {
        this.owner = reader;
        this.type = type;
        this.message = message;
    }

    @Override
    public final void run()
    {
        String html = null;
        if (type == 1)
        {
            html = String.format("<font color='red'>%s</font>", message);
        }
        else if (type == 2)
        {
            html = String.format("<font color= 'blue'>%s</font>", message);
        }
        owner.monitor.countDetail.append(Html.fromHtml(html));
        owner.monitor.countDetail.append("\n");
    }
}
