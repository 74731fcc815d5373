/*
 * Adds one parsed record to the HTTP screen's list adapter; HttpDataLoader posts one of these for
 * each record through runOnUiThread, so the adapter is changed only on the UI thread.
 */
package com.fennovel.sdk.monitor;

import com.fennovel.sdk.json.JSONObjectProxy;

final class HttpAddItemRunnable implements Runnable
{
    final ActivityDebugMonitorHTTP.HttpDataLoader owner;
    final JSONObjectProxy proxy;

    HttpAddItemRunnable(ActivityDebugMonitorHTTP.HttpDataLoader reader, JSONObjectProxy proxy)
    {
        this.owner = reader;
        this.proxy = proxy;
    }

    @Override
    public final void run()
    {
        owner.monitor.adapter.addItem(proxy);
    }
}
