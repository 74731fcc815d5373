/*
 * Cancel-button listener for the rating dialog: each click posts message 4 to the given handler,
 * which does the closing.
 */
package com.fennovel.sdk.utils;

import android.os.Handler;
import android.view.View;

final class CommentCancelListener implements View.OnClickListener{
    final Handler handler;
    CommentCancelListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        handler.sendEmptyMessage(4);//取消评论之后关闭对话窗口
    }

}
