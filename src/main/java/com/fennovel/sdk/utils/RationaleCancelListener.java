package com.fennovel.sdk.utils;

import android.app.Activity;
import android.view.View;

import com.jingdong.common.ui.JDDialog;

/**
 * "取消" of the permission rationale dialog: closes it and reports the permissions as denied.
 */
final class RationaleCancelListener implements View.OnClickListener {
    final PermissionsUtil permissionsUtil;
    final JDDialog dialog;
    final Activity activity;
    final String[] permissions;

    RationaleCancelListener(PermissionsUtil permissionsUtil, JDDialog dialog, Activity activity, String[] permissions) {
        this.permissionsUtil = permissionsUtil;
        this.dialog = dialog;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (permissionsUtil.callback != null) permissionsUtil.callback.onDenied();
    }
}
