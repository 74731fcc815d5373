/*
 * Appends one summary line plus a newline to the HTTP screen's countDetailView;
 * HttpDataLoader.showLine posts it so that the view is changed on the UI thread.
 */
package com.fennovel.sdk.monitor;

final class HttpLogAppendRunnable implements Runnable
{
    final String line;
    final ActivityDebugMonitorHTTP.HttpDataLoader owner;

    HttpLogAppendRunnable(ActivityDebugMonitorHTTP.HttpDataLoader reader, String content)
    {
        this.owner = reader;
        this.line = content;
    }

    @Override
    public final void run()
    {
        owner.monitor.countDetailView.append(line);
        owner.monitor.countDetailView.append("\n");
    }
}
