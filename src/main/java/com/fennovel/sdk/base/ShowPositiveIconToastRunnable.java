/*
 * Shows a centered custom toast with a caller-chosen icon and text, building the toast, its
 * message view and its icon view once and caching all three on the activity. The cache is shared
 * with ShowPositiveToastRunnable, and CancelToastsRunnable cancels the same toast. Null or empty
 * text, a null activity or a finishing activity show nothing; exceptions are logged.
 */
package com.fennovel.sdk.base;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.Logger;

final class ShowPositiveIconToastRunnable implements Runnable {

	final ActivityBase activity;
	final String text;
	final int icon;

	ShowPositiveIconToastRunnable(ActivityBase activity, java.lang.String text, int icon) {
		this.activity = activity;
		this.text = text;
		this.icon = icon;
	}

	@Override
	public final void run() {
		try {
			if (activity != null && !activity.isFinishing()) {
				if (!TextUtils.isEmpty(text)) {
					// If any of the three cached fields is null, all three are rebuilt together so
					// the views always belong to the cached toast's layout.
					if (activity.mPositiveToast == null
							|| activity.mPositiveToastMessage == null
							|| activity.mPositiveIcon == null) {
						View layout = LayoutInflater.from(activity).inflate(
								R.layout.layout_positive_toast, null, false);
						activity.mPositiveToastMessage = (TextView) layout
								.findViewById(R.id.message);
						activity.mPositiveIcon = (ImageView) layout
								.findViewById(R.id.icon);
						activity.mPositiveToast = Toast.makeText(activity, "",
								Toast.LENGTH_SHORT);
						activity.mPositiveToast.setGravity(Gravity.CENTER, 0, 0);
						activity.mPositiveToast.setView(layout);
					}
					activity.mPositiveIcon.setImageResource(this.icon);
					activity.mPositiveToastMessage.setText(text);
					activity.mPositiveToast.show();
				}
			} else {
				Logger.d(
						ActivityBase.TAG,
						"------ ActivityBase.showMessage().runOnUiThread(), ActivityBase.this == null || ActivityBase.this.isFinishing() = true ------");
			}
		} catch (Exception ex) {
			Logger.e(ActivityBase.TAG,
					"------ ActivityBase.showMessage().runOnUiThread().Exception{} ------",
					ex);
		}
	}
}
