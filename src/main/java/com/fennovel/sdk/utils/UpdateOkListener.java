/*
 * Click handler for the update ok button. It first posts empty message 162. Then, when the model
 * has a download link, it builds an APK path in the app directory from versionNum and rejects any
 * path whose canonical parent is not that directory. Next it fills and shows the download dialog,
 * whose stop button is bound to the same TDownloadFile, and finally starts the download with the
 * activity and handler.
 */
package com.fennovel.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.VersionModel;
import com.fennovel.sdk.http.protocol.TDownloadFile;

import java.io.File;
import java.io.IOException;

final class UpdateOkListener implements View.OnClickListener
{
    final UpdateDialogHelper owner;

    final Handler handler;

    final Activity activity;

    final Dialog dialog;

    final VersionModel updateInfo;

    UpdateOkListener(UpdateDialogHelper paramUpdateDialogHelper,
            Handler paramHandler, Activity paramActivity,
            Dialog paramDialog, VersionModel paramUpdateEntity)
    {
        this.owner = paramUpdateDialogHelper;
        this.handler = paramHandler;
        this.activity = paramActivity;
        this.dialog = paramDialog;
        this.updateInfo = paramUpdateEntity;
    }

    @Override
    public final void onClick(View paramView)
    {
        // Sent before any check, so message 162 goes out even when the model is null or has no
        // link and nothing is downloaded.
        this.handler.sendEmptyMessage(162);

        UpdateDialogHelper owner = this.owner;
        Activity activity = this.activity;
        Handler handler = this.handler;
        Dialog dialog = this.dialog;
        VersionModel model = this.updateInfo;

        if (model != null && !TextUtils.isEmpty(model.outLink))
        {
            String dbPath = FileUtils2.getAppDir();
            String fileName = "jd_jimi_sdk_" + model.versionNum + ".apk";
            String fileFullPath = dbPath + "/" + fileName;

            // versionNum goes straight into the file name, so a value such as "a/b", or one
            // containing "..", puts the file outside the app directory; the check then returns
            // without downloading. A value like "3.1" passes.
            if (!isDirectChild(dbPath, fileFullPath))
            {
                return;
            }

            TDownloadFile downloadFile = new TDownloadFile(fileFullPath, model.outLink);

            // The download dialog is optional; without it the download still starts, just without
            // the stop button.
            if (dialog != null)
            {
                TextView downloadTitle = (TextView) dialog
                        .findViewById(R.id.download_dialog_title_tv);
                downloadTitle.setText("发现新版本");

                TextView downloadMsg = (TextView) dialog
                        .findViewById(R.id.download_dialog_message_tv);
                downloadMsg.setText(model.updateInfo);

                Button downloadCancel = (Button) dialog
                        .findViewById(R.id.download_dialog_cancel_btn);
                downloadCancel.setOnClickListener(new DownloadStopListener(owner, downloadFile, handler));
                dialog.show();
            }

            downloadFile.startDownloadFile(activity, handler);
        }
    }

    private static boolean isDirectChild(String dirPath, String filePath)
    {
        try
        {
            // Both sides are canonicalised, which resolves ".", ".." and extra separators, so the
            // trailing slash added here does not affect the comparison. Any IOException counts as
            // not a child.
            File base = new File(dirPath + "/").getCanonicalFile();
            File parent = new File(filePath).getCanonicalFile().getParentFile();
            return parent != null && parent.equals(base);
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
