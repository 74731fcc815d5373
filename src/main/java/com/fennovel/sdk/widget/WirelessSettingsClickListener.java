/*
 * Opens the system wireless settings screen when the no-network tip is tapped.
 */
package com.fennovel.sdk.widget;

import android.content.Intent;
import android.view.View;

final class WirelessSettingsClickListener implements View.OnClickListener {
    final NoNetworkTopTips tips;

    WirelessSettingsClickListener(NoNetworkTopTips tips) {
        this.tips = tips;
    }

    @Override
    public final void onClick(View view) {
        // Any exception from startActivity, such as no activity handling the action, is dropped,
        // so the tap then does nothing.
        try {
            Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
            tips.context.startActivity(intent);
        } catch (Exception e) {
        }

    }
}
