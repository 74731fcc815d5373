/*
 * Runnable that onChangeUi runs on the UI thread to close the record overlay. It stops the frame
 * animation and hides the indicator. Each view is null-checked on its own, so a missing image view
 * does not stop the indicator from being hidden. Exceptions are logged.
 */
package com.fennovel.sdk.activity;

import android.view.View;

import com.fennovel.sdk.utils.Logger;

final class ResetRecordUiTask implements Runnable
{
	final VoiceRecordUiListener owner;

	ResetRecordUiTask(VoiceRecordUiListener owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		try
		{
			if (this.owner.chat.mRecordMiddleIv != null)
			{
				this.owner.chat.stopFrameAnim(this.owner.chat.mRecordMiddleIv);
			}
			else
			{
				Logger.debug(ActivityJimiChat.TAG, "------ initView().onChangeUi(),mRecordMiddleIv is null ------");
			}

			if (this.owner.chat.mRecordIndicatorRl != null)
			{
				this.owner.chat.mRecordIndicatorRl.setVisibility(View.GONE);
			}
			else
			{
				Logger.debug(ActivityJimiChat.TAG, "------ initView().onChangeUi(),mRecordIndicatorRl is null ------");
			}
		}
		catch (Exception e)
		{
			Logger.error(ActivityJimiChat.TAG, "------ initView().onChangeUi() ------", e);
		}
	}
}
