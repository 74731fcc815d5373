/*
 * Shows the shared centered custom toast with a success or warning icon chosen by the success
 * flag. It builds or reuses the same toast, message view and icon view on the activity as
 * ShowPositiveIconToastRunnable, so whichever runs first creates them. Null or empty text, a null
 * activity or a finishing activity show nothing; exceptions are logged.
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

final class ShowPositiveToastRunnable implements Runnable {

	final ActivityBase activity;
	final String text;
	final boolean success;

	ShowPositiveToastRunnable(ActivityBase activity, java.lang.String text, boolean success) {
		this.activity = activity;
		this.text = text;
		this.success = success;
	}

	@Override
	public final void run() {
		try {
			if (activity != null && !activity.isFinishing()) {
				if (!TextUtils.isEmpty(text)) {
					if (activity.mPositiveToast == null
							|| activity.mPositiveToastMessage == null
							|| activity.mPositiveIcon == null) {
						View layout = LayoutInflater.from(activity).inflate(
								R.layout.layout_positive_toast, null, false);
						activity.mPositiveToastMessage = (TextView) layout
								.findViewById(R.id.message);
						activity.mPositiveIcon = (ImageView) layout
								.findViewById(R.id.icon);
						// The empty text is never shown, because setView below replaces the
						// toast's view with the inflated layout.
						activity.mPositiveToast = Toast.makeText(activity, "",
								Toast.LENGTH_SHORT);
						activity.mPositiveToast.setGravity(Gravity.CENTER, 0, 0);
						activity.mPositiveToast.setView(layout);
					}
					activity.mPositiveIcon
							.setImageResource(this.success ? R.drawable.jimi_invite_success
									: R.drawable.jimi_invite_warn);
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
