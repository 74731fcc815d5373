/*
 * Closes WebViewActivity when the title bar's back button is tapped.
 */
package com.fennovel.sdk.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    BackClickListener(WebViewActivity activityRef) {
        this.activity = activityRef;
    }

    /**
     * Finishes the whole activity; it does not step back through the web view history the way the
     * hardware back key does.
     */
    public final void onClick(View view) {
        this.activity.finish();
    }
}
