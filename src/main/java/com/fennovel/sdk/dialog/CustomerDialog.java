/*
 * Builds centered, theme-styled loading dialogs through two static factories, each creating a
 * CustomerDialog with the CustomProgressDialog style, setting its content, centering the window
 * and turning off dismissal by outside taps. createDialogWindow uses a fixed layout and builds its
 * own listeners from the context, while createJimiLoadingDialog takes the layout, message and
 * listeners from the caller.
 */
package com.fennovel.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.dialog.listener.CustomerDialogOnCancelListener;
import com.fennovel.sdk.dialog.listener.CustomerDialogOnKeyListener;

public final class CustomerDialog extends Dialog {


    public CustomerDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 创建弹出对话框
     *
     * @param context 应用程序上下文
     */
    public static CustomerDialog createDialogWindow(Context context) {
        CustomerDialog loadingDialog = new CustomerDialog(context, R.style.CustomProgressDialog);
        loadingDialog.setContentView(R.layout.customprogressdialog);
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // Outside taps are ignored, but Back still cancels the dialog, since the key listener set
        // below returns false and the cancel listener then runs.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new CustomerDialogOnCancelListener(context));
        loadingDialog.setOnKeyListener(new CustomerDialogOnKeyListener(context));
        return loadingDialog;

    }

    /**
     * 创建对话框
     */
    public static CustomerDialog createJimiLoadingDialog(Context context, int layoutResId, String message, CustomerDialogOnCancelListener cancelListener, CustomerDialogOnKeyListener onKeyListener) {
        CustomerDialog customerDialog = new CustomerDialog(context, R.style.CustomProgressDialog);
        customerDialog.setContentView(layoutResId);
        // The message shows only if the supplied layout has a TextView with id id_tv_loadingmsg;
        // otherwise it is dropped.
        TextView tv = (TextView) customerDialog.findViewById(R.id.id_tv_loadingmsg);
        if (null != tv) {
            tv.setText(message);
        }
        WindowManager.LayoutParams lp = customerDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        customerDialog.setCanceledOnTouchOutside(false);
        customerDialog.setOnCancelListener(cancelListener);
        customerDialog.setOnKeyListener(onKeyListener);
        return customerDialog;

    }
}
