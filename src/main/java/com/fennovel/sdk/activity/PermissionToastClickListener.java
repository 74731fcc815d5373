/*
 * Click handler that dismisses the dialog, then shows a short toast asking the user to enable the
 * permission named by text in the app's permission settings.
 */
package com.fennovel.sdk.activity;

import android.view.View;
import android.widget.Toast;

import com.jingdong.common.ui.JDDialog;

final class PermissionToastClickListener implements View.OnClickListener {
    final ActivityJimiChat chat;
    final String text;
    final JDDialog dialog;

    PermissionToastClickListener(ActivityJimiChat chat, JDDialog dialog, String text) {
        this.chat = chat;
        this.dialog = dialog;
        this.text = text;
    }

    public final void onClick(View v) {
        // The dialog closes first, so the toast is not shown over it.
        this.dialog.dismiss();
        Toast.makeText(this.chat, "为保证此功能正常使用，请前往应用权限设置打开" + this.text + "权限。", Toast.LENGTH_SHORT).show();
    }
}
