/*
 * Runs after OK in the HTTP date dialog and calls reload only when the label now differs from the
 * text saved when the dialog opened; picking the same day again leaves the list as it is.
 */
package com.fennovel.sdk.monitor;

import android.view.View;

final class HttpDateChangeRefresher implements View.OnClickListener
{
    final String old;
    final HttpClickListener l;

    HttpDateChangeRefresher(HttpClickListener listener, String value)
    {
        this.l = listener;
        this.old = value;
    }

    @Override
    public final void onClick(View arg0)
    {
        String now = l.activity.dateView.getText().toString();
        if (!old.equals(now))
        {
            l.activity.reload();
        }
    }
}
