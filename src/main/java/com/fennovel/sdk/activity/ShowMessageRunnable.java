/*
 * Shows the given text as a centered short toast on ActivityShadow, unless the activity is null or
 * finishing.
 */
package com.fennovel.sdk.activity;

import android.widget.Toast;

import com.fennovel.sdk.utils.Logger;

final class ShowMessageRunnable implements Runnable {
	final ActivityShadow shadow;
	final String message;

	ShowMessageRunnable(ActivityShadow shadow, String message) {
		this.shadow = shadow;
		this.message = message;
	}

	public final void run() {
		try {
			if ((this.shadow != null) && (!this.shadow.isFinishing())) {
				// Duration 0 is Toast.LENGTH_SHORT, and gravity 17 is Gravity.CENTER with no
				// offset.
				Toast toast = Toast.makeText(this.shadow, this.message, 0);
				toast.setGravity(17, 0, 0);
				toast.show();
			} else {
				Logger.warn("ActivityShadow", "------ showMessage(), ActivityShadow.this is null ||  ActivityShadow.this.isFinishing = true");
			}
		} catch (Exception e) {
			Logger.error("ActivityShadow", "------ showMessage().runOnUiThread()", e);
		}
	}
}
