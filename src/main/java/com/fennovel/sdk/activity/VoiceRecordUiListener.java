/*
 * Drives the chat activity's voice-record overlay from the bottom fragment's recording callbacks.
 * onStarted shows the indicator and starts the mic animation. onTouchChange switches between the
 * cancel look and the recording look. onResult posts the recognized text to the handler, sends it
 * as a question and records a VOICE_TRANSLATE click. onEnd and onChangeUi hide the overlay.
 * onError shows a warning and schedules ResetErrorUiTask one second later. Some updates touch
 * views directly, while others go through runOnUiThread or the handler.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.fennovel.sdk.R;
import com.fennovel.sdk.fragment.FragmentJimiChatBottom;
import com.fennovel.sdk.http.request.RequestClickRecord;
import com.fennovel.sdk.utils.BuriedPointUtils;
import com.fennovel.sdk.utils.Logger;

final class VoiceRecordUiListener implements FragmentJimiChatBottom.OnAudioRecordUIListener
{
	final ActivityJimiChat chat;

	VoiceRecordUiListener(ActivityJimiChat chat)
	{
		this.chat = chat;
	}

	@Override
	public final void onStarted()
	{
		Logger.debug(ActivityJimiChat.TAG, "------ initView().onStarted ------");
		this.chat.mRecordIndicatorRl.setVisibility(View.VISIBLE);
		this.chat.mRecordMiddleIv.setImageResource(R.drawable.jimi_chat_record_mic_1);
		this.chat.mRecordTv.setBackgroundDrawable(null);
		this.chat.mRecordTv.setText("手指上滑取消");
		// The animation starts after the first mic frame is set, so the overlay shows a valid
		// image before the first frame change.
		this.chat.startFrameAnim(this.chat.mRecordMiddleIv);
	}

	@Override
	public final void onChangeUi()
	{
		Logger.debug(ActivityJimiChat.TAG, "------ initView().onChangeUi ------");
		// The reset is marshalled to the UI thread because this callback may come from elsewhere;
		// ResetRecordUiTask null-checks each view.
		this.chat.runOnUiThread(new ResetRecordUiTask(this));
	}

	@Override
	public final void onTouchChange(boolean isTouched)
	{
		Logger.debug(ActivityJimiChat.TAG, "------ initView().onTouchChange ------");
		if (isTouched)
		{
			// The animation is stopped first; otherwise a later frame would overwrite the stop
			// icon set on the next line.
			this.chat.stopFrameAnim(this.chat.mRecordMiddleIv);
			this.chat.mRecordMiddleIv.setImageResource(R.drawable.jimi_chat_record_stop);
			this.chat.runOnUiThread(new ShowReleaseCancelTask(this));
		}
		else
		{
			// Sliding back resumes recording starting from mic_2 and restarts the animation,
			// restoring the swipe-up hint.
			this.chat.mRecordMiddleIv.setImageResource(R.drawable.jimi_chat_record_mic_2);
			this.chat.mRecordTv.setBackgroundDrawable(null);
			this.chat.startFrameAnim(this.chat.mRecordMiddleIv);
			this.chat.mRecordTv.setText("手指上滑取消");
		}
	}

	@Override
	public final void onResult(String content)
	{
		Logger.debug(ActivityJimiChat.TAG, "------ initView().onResult ------");
		// The right-side bubble message is sent before requestAsk, so the user's text is queued
		// for display before the question goes out.
		Message message = this.chat.handler.obtainMessage();
		message.what = ActivityJimiChat.FRESH_RIGHT_AUDIO_POP;
		Bundle data = new Bundle();
		data.putString("content", content);
		message.setData(data);
		this.chat.handler.sendMessage(message);
		// The recognized text is sent as the question with the other three arguments null.
		this.chat.requestAsk(content, null, null, null);
		BuriedPointUtils.recordClick(RequestClickRecord.RecordType.VOICE_TRANSLATE.type, content);
	}

	@Override
	public final void onEnd()
	{
		Logger.debug(ActivityJimiChat.TAG, "------ initView().onEnd ------");
		this.chat.mRecordIndicatorRl.setVisibility(View.GONE);
		this.chat.stopFrameAnim(this.chat.mRecordMiddleIv);
	}

	@Override
	public final void onError(String errorMsg)
	{
		Logger.debug(ActivityJimiChat.TAG, "------ initView().onError ------");
		try
		{
			// Only the animation stop is guarded; the following view calls rely on the surrounding
			// catch if a view is missing.
			if (this.chat.mRecordMiddleIv != null)
			{
				this.chat.stopFrameAnim(this.chat.mRecordMiddleIv);
			}
			else
			{
				Logger.debug(ActivityJimiChat.TAG, "------ initView().onError(),mRecordMiddleIv is null ------");
			}
			this.chat.mRecordIndicatorRl.setVisibility(View.VISIBLE);
			this.chat.mRecordMiddleIv.setImageResource(R.drawable.jimi_warn);
			this.chat.mRecordTv.setBackgroundDrawable(null);
			this.chat.mRecordTv.setText("语音翻译异常");
			// After 1000 ms the handler runs ResetErrorUiTask, which hides the warning overlay and
			// restores the default mic and hint.
			this.chat.handler.postDelayed(new ResetErrorUiTask(this), 1000L);
			Logger.debug(ActivityJimiChat.TAG, "------ initView().onError(),errorDescription:" + errorMsg);
		}
		catch (Exception e)
		{
			Logger.error(ActivityJimiChat.TAG, "------ initView().onError() ------", e);
		}
	}
}
