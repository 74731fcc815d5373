/*
 * Click handler that dismisses the dialog and opens the system app-details settings screen for
 * this app's package, where the user can change its permissions.
 */
package com.fennovel.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.jingdong.common.ui.JDDialog;

final class PermissionSettingsClickListener implements View.OnClickListener {

	final ActivityWebJs activity;
	final JDDialog dialog;

	PermissionSettingsClickListener(final ActivityWebJs activity, final JDDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		try {
			Intent intent = new Intent();
			// FLAG_ACTIVITY_NEW_TASK starts the settings screen as its own task instead of in this
			// activity's stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
			activity.startActivity(intent);
		} catch (Exception e) {
			Log.e(activity.TAG, "<------ onRequestPermissionsResult()，setOnRightButtonClickListener（） ------", e);
		}
	}

}
