/*
 * Handles the response of a request that asks whether a satisfaction prompt applies, and picks the
 * follow-up by satisfedType. Type 7 forwards the returned integer to the activity handler as
 * SHOW_SATISFIED_VIEW. Type 9 with data equal to 1 goes straight on to submit the rating through
 * doRequestSatisfied. Type 9 with any other data shows the already-invited message and sends
 * INVITE_RESULT_TIP. Once the activity is known to be alive, each callback dismisses the loading
 * indicator.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Message;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.EntitySatisfedShow;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;

final class SatisfiedShowListener implements HttpTaskRunner.OnEventListener
{
	final ActivityJimiChat chat;
	/**
	 * value and index are read only on the type-9 path, where they are passed unchanged into the
	 * submit call.
	 */
	final int satisfedType, value, index;

	SatisfiedShowListener(ActivityJimiChat chat, int satisfedType, int value, int index)
	{
		this.chat = chat;
		this.satisfedType = satisfedType;
		this.value = value;
		this.index = index;
	}

	@Override
	public final void onSuccess(Object result)
	{
		EntitySatisfedShow responseContent = (EntitySatisfedShow)result;
		Logger.debug(ActivityJimiChat.TAG, "------ RequestSatisfiedShow OnEventListener.onSuccess() ------>");
		if (chat == null || chat.isDestroy)
		{
			Logger.debug(ActivityJimiChat.TAG, "<------ RequestSatisfiedShow OnEventListener.onSuccess() ------");
			return;
		}

		// Loading is dismissed before the null check, so the spinner is cleared even when the
		// response is empty.
		chat.dismissLoading();

		if (responseContent == null)
		{
			Logger.debug(ActivityJimiChat.TAG, "------ RequestSatisfiedShow OnEventListener.onSuccess(): responseContent is null");
			Logger.debug(ActivityJimiChat.TAG, "<------ RequestSatisfiedShow OnEventListener.onSuccess(): responseContent is null -----");
			return;
		}

		// ERROR returns here; a code that is neither ERROR nor SUCCESS skips the next block and
		// ends silently.
		if (ResultCode.ERROR.getValue() == responseContent.code)
		{
			Logger.debug(ActivityJimiChat.TAG, "------ RequestSatisfiedShow OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + " responseContent.errorMsg = " + responseContent.errorMsg);
			return;
		}

		if (ResultCode.SUCCESS.getValue() == responseContent.code)
		{
			Logger.debug(ActivityJimiChat.TAG, "------ RequestSatisfiedShow OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + "  responseContent.data=" + responseContent.data);
			// For example, satisfedType 7 with data 3 sends SHOW_SATISFIED_VIEW with 3 under
			// "data"; the handler decides what that number means.
			if (7 == satisfedType)
			{
				Message message = chat.handler.obtainMessage();
				message.what = ActivityJimiChat.SHOW_SATISFIED_VIEW;
				Bundle bundle = new Bundle();
				bundle.putInt("data", responseContent.data);
				message.setData(bundle);
				chat.handler.sendMessage(message);
			}
			else if (9 == satisfedType)
			{
				if (1 == responseContent.data)
				{
					// Data 1 chains the actual submission as request type 9, reusing the value and
					// index this listener was built with; no message is posted here.
					chat.doRequestSatisfied(9, value, null, index);
				}
				else
				{
					chat.showMessage(true, chat.getString(R.string.title_invite_evaluate_invited));

					Message message = chat.handler.obtainMessage();
					message.what = ActivityJimiChat.INVITE_RESULT_TIP;
					chat.handler.sendMessage(message);
				}
			}
			else
			{
				// Any type other than 7 or 9 gets no UI reaction, only this warning.
				Logger.warn(ActivityJimiChat.TAG, "------ RequestSatisfiedShow OnEventListener.onSuccess(),satisfedType is illegal -----");
			}
		}
	}

	@Override
	public final void onException(int responseCode, String responseContent, String description, Exception e)
	{
		Logger.warn(ActivityJimiChat.TAG, "------ RequestSatisfiedShow,OnEventListener.onException() ----->");
		Logger.warn(ActivityJimiChat.TAG, "------ RequestSatisfiedShow,OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
		if (chat == null || chat.isDestroy)
		{
			Logger.debug(ActivityJimiChat.TAG, "<------ RequestSatisfiedShow,OnEventListener.onException()");
			return;
		}
		chat.dismissLoading();
		Logger.warn(ActivityJimiChat.TAG, "<------ RequestSatisfiedShow,OnEventListener.onException() -----e:" + e.toString());
	}

	@Override
	public final void onServerException(int responseCode, String responseContent, String description)
	{
		Logger.warn(ActivityJimiChat.TAG, "------ RequestSatisfiedShow,OnEventListener.onServerException() ----->");
		Logger.warn(ActivityJimiChat.TAG, "------ RequestSatisfiedShow,OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
		if (chat == null || chat.isDestroy)
		{
			Logger.warn(ActivityJimiChat.TAG, "<------ RequestSatisfiedShow,OnEventListener.onServerException()");
			return;
		}

		chat.dismissLoading();
		Logger.warn(ActivityJimiChat.TAG, "<------ RequestSatisfiedShow,OnEventListener.onServerException() -----");
	}
}
