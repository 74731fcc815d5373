/*
 * Runnable that onTouchChange runs on the UI thread when the finger has slid into the cancel zone.
 * It gives the record label its highlighted background and the "release to cancel sending" text.
 * Exceptions are logged.
 */
package com.fennovel.sdk.activity;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.Logger;

final class ShowReleaseCancelTask implements Runnable
{
	final VoiceRecordUiListener owner;

	ShowReleaseCancelTask(VoiceRecordUiListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		try
		{
			this.owner.chat.mRecordTv.setBackgroundResource(R.drawable.jimi_bottom_audio_record_tv_bg);
			this.owner.chat.mRecordTv.setText("松开取消发送");
		}
		catch (Exception e)
		{
			Logger.error(ActivityJimiChat.TAG, "------ initView().setOnAudioRecordUIListener().onTouchChange()------", e);
		}
	}
}
