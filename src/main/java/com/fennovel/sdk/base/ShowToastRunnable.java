/*
 * Shows a short centered system toast, creating a new Toast each run and storing it in
 * activity.mToast, so CancelToastsRunnable cancels only the latest one. Null or empty text, a null
 * or finishing activity and exceptions are only logged at debug level.
 */
package com.fennovel.sdk.base;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.fennovel.sdk.utils.Logger;

final class ShowToastRunnable implements Runnable {

	final ActivityBase activity;
	final String text;

	ShowToastRunnable(ActivityBase activity, java.lang.String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		if (!TextUtils.isEmpty(this.text))
			try {
				if (activity != null && !activity.isFinishing()) {
					this.activity.mToast = Toast.makeText(activity, text,
							Toast.LENGTH_SHORT);
					activity.mToast.setGravity(Gravity.CENTER, 0, 0);
					activity.mToast.show();
				} else {
					Logger.d(ActivityBase.TAG,
							"------ showMessage(), ActivityBase.this is null ||  ActivityBase.this.isFinishing = true");
				}
			} catch (Exception e) {
				Logger.d(ActivityBase.TAG, "------ showMessage(),"
						+ e.toString());
			}
		else
			Logger.d(ActivityBase.TAG, "------ showMessage(),text is null");
	}
}
