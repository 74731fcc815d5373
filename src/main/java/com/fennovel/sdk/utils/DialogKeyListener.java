/*
 * Key listener for the rating dialog. A back-key press posts message 4 to the handler and consumes
 * the event; other keys, and the back key's release, return false and get default handling.
 */
package com.fennovel.sdk.utils;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener{
    final Handler handler;

    DialogKeyListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() ==KeyEvent.ACTION_DOWN){
            handler.sendEmptyMessage(4);//关闭评论窗口
            return true;
        } else {

            return false;
        }
    }

}
