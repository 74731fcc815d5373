package com.fennovel.sdk.utils;

import android.os.Handler;
import android.view.View;

import com.fennovel.sdk.config.BuildConfig;
import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.buriedpoint.BuriedPointSatisfied;

final class CommentOkListener implements View.OnClickListener {
    final BuriedPointSatisfied satisfied;
    final Handler handler;

    CommentOkListener(BuriedPointSatisfied task,Handler handler) {
        satisfied = task;
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        // Keeps the submitted rating where the reply row reads it and backs up the cookies before
        // sending. The dialog closes without waiting for the result.
        BuildConfig.satisfiedValue = DialogUtils.rating;
        AppConfig.getInstance().backupCookie(AppConfig.getInstance().userId);//备份
        satisfied.doBuriedPointSatisfiedRequest(DialogUtils.rating);
        handler.sendEmptyMessage(4);//评论之后关闭对话框
    }

}
