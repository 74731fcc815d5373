/*
 * Permission callback for voice input. On grant it starts recognition with the engine chosen by
 * the JimiSession enabled flag; on denial it shows a short toast asking the user to set
 * permissions.
 */
package com.fennovel.sdk.activity;

import android.widget.Toast;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.utils.PermissionsUtil;
import com.fennovel.sdk.utils.RecognizerHelper;

final class VoicePermissionCallback implements PermissionsUtil.PermissionCallback {

	final ActivityWebJs activity;

	VoicePermissionCallback(final ActivityWebJs activity) {
		this.activity = activity;
	}

	@Override
	public final void onGranted() {
		//语音听写对象: 与 startRecord 一样按 JimiSession.enabled 选择识别引擎
		if (JimiSession.enabled) {
			// The listener is set before start(), so callbacks from this session go to the
			// activity's listener.
			RecognizerHelper.getInstance().setListener(activity.miFlytekRecognizerListener);
			RecognizerHelper.getInstance().start();
		} else {
			activity.jdSpeechRecognizer.startListening(activity.mjdRecognizerListener);
		}
	}

	@Override
	public final void onDenied() {
		// The toast needs a Context, so it is skipped when no activity is held.
		if (null != activity){
			Toast.makeText(activity, "请设置您的权限！", Toast.LENGTH_SHORT).show();
		}
	}

}
