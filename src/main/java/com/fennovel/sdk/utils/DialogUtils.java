/*
 * Creates dialogs in the SDK's common style from a layout resource; touching outside them does not
 * close them.
 */
package com.fennovel.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;

import com.fennovel.sdk.R;

public final class DialogUtils 
{
	/**
	 * Set to "1" or "0" by RatingCheckedListener, and null until a choice is made.
	 */
	public static String rating;

	@SuppressLint("ServiceCast")
	public static Dialog createDialog(Context context, int layoutResId)
	{
		Dialog dialog = new Dialog(context, R.style.JD_Dialog_Common);
		dialog.setCanceledOnTouchOutside(false);
	    dialog.setContentView(layoutResId);
	    dialog.getWindow();
	    return dialog;
	}
}
