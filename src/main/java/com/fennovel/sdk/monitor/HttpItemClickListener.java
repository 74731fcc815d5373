/*
 * Opens ActivityDebugMonitorHTTPDetail for a tapped row and passes the record's JSON text as the
 * "detail" extra, which the detail screen parses back.
 */
package com.fennovel.sdk.monitor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fennovel.sdk.json.JSONObjectProxy;

final class HttpItemClickListener implements AdapterView.OnItemClickListener
{
    final ActivityDebugMonitorHTTP activity;

    HttpItemClickListener(ActivityDebugMonitorHTTP activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View arg1,
            int position, long arg3)
    {
        // getItemAtPosition returns what the adapter holds, and HttpAddItemRunnable adds only
        // JSONObjectProxy records to it, so the cast matches.
        JSONObjectProxy item = (JSONObjectProxy) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity,
                ActivityDebugMonitorHTTPDetail.class);
        intent.putExtra("detail", item.toString());
        activity.startActivity(intent);
    }
}
