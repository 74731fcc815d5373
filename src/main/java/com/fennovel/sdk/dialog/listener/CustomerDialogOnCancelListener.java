/*
 * Cancel callback that createDialogWindow gives to CustomerDialog; onCancel takes no action when
 * the dialog is cancelled.
 */
package com.fennovel.sdk.dialog.listener;

import android.content.Context;
import android.content.DialogInterface;

public class CustomerDialogOnCancelListener implements DialogInterface.OnCancelListener {
	
	public CustomerDialogOnCancelListener(Context context){
		
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

}
