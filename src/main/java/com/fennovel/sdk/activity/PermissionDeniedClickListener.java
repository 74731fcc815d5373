/*
 * Click handler for a JDDialog button: it dismisses the dialog, then shows a short toast asking
 * the user to turn on the named permission in the app's permission settings.
 */
package com.fennovel.sdk.activity;

import android.view.View;
import android.widget.Toast;

import com.jingdong.common.ui.JDDialog;

final class PermissionDeniedClickListener implements View.OnClickListener {

	final ActivityWebJs activity;
	final JDDialog dialog;
	final String permissionName;

	PermissionDeniedClickListener(final ActivityWebJs activity, final JDDialog dialog, final String permissionName) {
		this.activity = activity;
		this.dialog = dialog;
		this.permissionName = permissionName;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		// permissionName is placed inside the fixed sentence exactly as given.
		Toast.makeText(activity, "为保证此功能正常使用，请前往应用权限设置打开" + permissionName + "权限。", Toast.LENGTH_SHORT).show();
	}

}
