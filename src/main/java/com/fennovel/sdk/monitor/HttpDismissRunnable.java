/*
 * Closes the HTTP screen's progress dialog on the UI thread; HttpDataLoader posts it last, after
 * all rows and summary lines.
 */
package com.fennovel.sdk.monitor;

final class HttpDismissRunnable implements Runnable
{
    final ActivityDebugMonitorHTTP.HttpDataLoader owner;

    HttpDismissRunnable(ActivityDebugMonitorHTTP.HttpDataLoader reader)
    {
        this.owner = reader;
    }

    @Override
    public final void run()
    {
        owner.monitor.progressDialog.dismiss();
    }
}
