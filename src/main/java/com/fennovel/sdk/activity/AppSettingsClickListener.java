/*
 * Click handler that dismisses the given dialog, then opens the system app-details settings page
 * for the chat activity's own package.
 */
package com.fennovel.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.jingdong.common.ui.JDDialog;

/**         打开应用设置页面 */
final class AppSettingsClickListener implements View.OnClickListener {
    final ActivityJimiChat chat;
    final JDDialog dialog;

    AppSettingsClickListener(ActivityJimiChat chat, JDDialog dialog) {
        this.chat = chat;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        // The dialog is dismissed before the launch, so it is gone even if starting the settings
        // page fails.
        this.dialog.dismiss();
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Uri.fromParts builds a package URI that names this app, which the details-settings
            // action needs in order to pick the app.
            Uri uri = Uri.fromParts("package", chat.getPackageName(), null);
            intent.setData(uri);
            chat.startActivity(intent);
        } catch (Exception e) {
            // Failures, such as no activity handling the intent, are only logged, and the click
            // then does nothing more.
            Log.e(ActivityJimiChat.TAG, "<------ onRequestPermissionsResult()，setOnRightButtonClickListener（） ------", e);
        }
    }
}
