/*
 * Handles the response to submitting a satisfaction rating. The result object is never inspected,
 * so any onSuccess call counts as a successful submission. Request type 7 shows the success tip
 * and posts INVITE_REMOVE carrying value. Type 9 shows the success tip and posts INVITE_RESULT
 * carrying a choice text and index. Both failure callbacks show the failure tip and dismiss
 * loading, provided the activity is still alive.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Message;

import com.fennovel.sdk.R;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;

final class SatisfiedSubmitListener implements HttpTaskRunner.OnEventListener
{
	final ActivityJimiChat chat;
	/**
	 * requestType selects the handler message; value and index come from the caller and are passed
	 * back through the message bundle.
	 */
	final int requestType, value, index;

	SatisfiedSubmitListener(ActivityJimiChat chat, int requestType, int value, int index)
	{
		this.chat = chat;
		this.requestType = requestType;
		this.value = value;
		this.index = index;
	}

	@Override
	public final void onSuccess(Object result)
	{
		Logger.debug(ActivityJimiChat.TAG, "------ RequestSatisfied OnEventListener.onSuccess() ------>");
		if (chat == null || chat.isDestroy)
		{
			Logger.debug(ActivityJimiChat.TAG, "<------ RequestSatisfied OnEventListener.onSuccess() ");
			return;
		}

		// Loading is cleared before branching, so it also disappears for request types other than
		// 7 and 9, which post nothing.
		chat.dismissLoading();

		if (7 == requestType)
		{
			chat.showMessage(true, chat.getString(R.string.jimi_chat_comments_success));
			Message message = chat.handler.obtainMessage();
			message.what = ActivityJimiChat.INVITE_REMOVE;
			Bundle bundle = new Bundle();
			bundle.putInt("data", value);
			message.setData(bundle);
			chat.handler.sendMessage(message);
			// This early return skips the exit log for type 7; the type-9 path reaches it.
			return;
		}
		else if (9 == requestType)
		{
			chat.showMessage(true, chat.getString(R.string.jimi_chat_comments_success));
			// Only 0 selects the cancel text: value 0 gives title_invite_result_cancel, while 1 or
			// any other nonzero value gives title_invite_result_ok.
			String inviteChoiceText = (0 == value) ? chat.getString(R.string.title_invite_result_cancel) : chat.getString(R.string.title_invite_result_ok);

			Message message = chat.handler.obtainMessage();
			message.what = ActivityJimiChat.INVITE_RESULT;
			Bundle bundle = new Bundle();
			bundle.putString("result", inviteChoiceText);
			// index is passed through unchanged from the constructor, so the handler receives the
			// same index the request was created with.
			bundle.putInt("index", index);
			message.setData(bundle);
			chat.handler.sendMessage(message);
		}

		Logger.debug(ActivityJimiChat.TAG, "<------ RequestSatisfied OnEventListener.onSuccess() ------");
	}

	@Override
	public final void onException(int responseCode, String responseContent, String description, Exception e)
	{
		Logger.warn(ActivityJimiChat.TAG, "------ RequestSatisfied(),OnEventListener.onException() ----->");
		Logger.warn(ActivityJimiChat.TAG, "------ RequestSatisfied(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
		if (chat == null || chat.isDestroy)
		{
			Logger.debug(ActivityJimiChat.TAG, "<------ RequestSatisfied(),OnEventListener.onException()");
			return;
		}
		// Unlike the show listener, a failed submit always tells the user through the failure tip
		// before loading is dismissed.
		chat.showMessage(false, chat.getString(R.string.jimi_chat_comments_fail));
		Logger.warn(ActivityJimiChat.TAG, "<------ RequestSatisfied(),OnEventListener.onException() -----e:" + e.toString());
		chat.dismissLoading();
	}

	@Override
	public final void onServerException(int responseCode, String responseContent, String description)
	{
		Logger.warn(ActivityJimiChat.TAG, "------ RequestSatisfied(),OnEventListener.onServerException() ----->");
		Logger.warn(ActivityJimiChat.TAG, "------ RequestSatisfied(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
		if (chat == null || chat.isDestroy)
		{
			Logger.warn(ActivityJimiChat.TAG, "<------ RequestSatisfied(),OnEventListener.onServerException()");
			return;
		}

		chat.showMessage(false, chat.getString(R.string.jimi_chat_comments_fail));
		Logger.warn(ActivityJimiChat.TAG, "<------ RequestSatisfied(),OnEventListener.onServerException() -----");
		chat.dismissLoading();
	}
}
