/*
 * Fills the update confirm dialog with fixed title and button texts and the model's updateInfo,
 * attaches the cancel, key, ok and later listeners, then shows it. The download dialog is not
 * touched here; it is handed to UpdateOkListener, which fills and shows it once the ok button is
 * pressed.
 */
package com.fennovel.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.VersionModel;

// 更新客户端
public final class UpdateDialogHelper
{
    public static UpdateDialogHelper instance;

    public final void showUpdateDialog(Activity activity, Handler handler, Dialog confirmDialog, Dialog downloadDialog, VersionModel model)
    {
        // A null confirm dialog makes the call do nothing. A non-null one must contain all four
        // view IDs, or findViewById returns null and the setText calls throw.
        if (confirmDialog != null)
        {
            confirmDialog.setOnCancelListener(new UpdateCancelListener(this, handler));
            confirmDialog.setOnKeyListener(new UpdateKeyListener(this));

            TextView updateTitle = (TextView) confirmDialog
                    .findViewById(R.id.jd_dongdong_sdk_update_title);
            updateTitle.setText("检测到新版本");

            TextView updateMsg = (TextView) confirmDialog
                    .findViewById(R.id.jd_dongdong_sdk_update_msg);
            updateMsg.setText(model.updateInfo);

            Button okBtn = (Button) confirmDialog
                    .findViewById(R.id.jd_dongdong_sdk_update_ok_btn);
            okBtn.setText("立即下载");

            Button cancelBtn = (Button) confirmDialog
                    .findViewById(R.id.jd_dongdong_sdk_update_cancel_btn);
            cancelBtn.setText("稍候再说");

            okBtn.setOnClickListener(new UpdateOkListener(this, handler, activity, downloadDialog, model));
            cancelBtn.setOnClickListener(new UpdateLaterListener(this, handler));
            confirmDialog.show();
        }
    }
}
