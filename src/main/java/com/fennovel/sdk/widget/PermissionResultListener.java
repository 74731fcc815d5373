/*
 * Handles the outcome of a PermissionsUtil request made for AudioButton. When permission is
 * granted, it attaches the button's recognizerListener to the shared RecognizerHelper, starts
 * recognition and stores the current time in the static AudioButton.lastTouchTime. When it is
 * denied, it shows a short toast if the button's context is not null.
 */
package com.fennovel.sdk.widget;

import android.widget.Toast;

import com.fennovel.sdk.utils.PermissionsUtil;
import com.fennovel.sdk.utils.RecognizerHelper;

final class PermissionResultListener implements PermissionsUtil.PermissionCallback {
    final AudioButton button;

    PermissionResultListener(AudioButton audioButton) {
        this.button = audioButton;
    }

    final public void onGranted() {
        RecognizerHelper recognizerHelper = RecognizerHelper.getInstance();
        recognizerHelper.setListener(button.recognizerListener);
        recognizerHelper.start();
        AudioButton.lastTouchTime = System.currentTimeMillis();
    }

    final public void onDenied() {
        if (button.context != null) {
            Toast.makeText(button.context, "请设置您的权限！", 0).show();
        }
    }
}
