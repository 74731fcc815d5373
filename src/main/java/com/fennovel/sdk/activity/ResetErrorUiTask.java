/*
 * Runnable that the voice listener's error path posts with a one-second delay. It hides the record
 * indicator and restores the first mic icon, the plain label background and the "slide finger up
 * to cancel" hint, so the next recording starts from the default look. Any exception is logged
 * rather than thrown.
 */
package com.fennovel.sdk.activity;

import android.view.View;

import com.fennovel.sdk.R;
import com.fennovel.sdk.utils.Logger;

final class ResetErrorUiTask implements Runnable
{
	final VoiceRecordUiListener owner;

	ResetErrorUiTask(VoiceRecordUiListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		try
		{
			this.owner.chat.mRecordIndicatorRl.setVisibility(View.GONE);
			this.owner.chat.mRecordMiddleIv.setImageResource(R.drawable.jimi_chat_record_mic_1);
			this.owner.chat.mRecordTv.setBackgroundDrawable(null);
			this.owner.chat.mRecordTv.setText("手指上滑取消");
		}
		catch (Exception e)
		{
			Logger.error(ActivityJimiChat.TAG, "------ initView().onError().postDelayed() ------", e);
		}
	}
}
