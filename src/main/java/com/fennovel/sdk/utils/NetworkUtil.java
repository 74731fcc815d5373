package com.fennovel.sdk.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper for taps in the chat area.
 */
public final class NetworkUtil {

	/**
	 * Hides the soft keyboard of the focused view. True when it was hidden, so the caller can
	 * consume the tap; false without a context or a focused view.
	 */
	public static boolean shouldHideInput(Context context, View focusView) {
		if (context != null && focusView != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			return imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return false;
	}
}
