package com.fennovel.sdk.utils;

import android.app.Activity;
import android.view.View;

import com.jingdong.common.ui.JDDialog;

/**
 * "去允许" of the permission rationale dialog: closes it and asks the system for the permissions
 * (request code 16, answered in the activity's onRequestPermissionsResult).
 */
final class RationaleAllowListener implements View.OnClickListener {
    final PermissionsUtil permissionsUtil;
    final JDDialog dialog;
    final Activity activity;
    final String[] permissions;
    final Object pContext;

    RationaleAllowListener(PermissionsUtil permissionsUtil, JDDialog dialog, Activity activity, String[] permissions, Object pContext) {
        this.permissionsUtil = permissionsUtil;
        this.dialog = dialog;
        this.activity = activity;
        this.permissions = permissions;
        this.pContext = pContext;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        PermissionsUtil.requestPermission(activity, permissions, 16, pContext);
    }
}
