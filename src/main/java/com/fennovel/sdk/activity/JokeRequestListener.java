/*
 * Receives the outcome of a joke HTTP request on behalf of the chat activity. A response with the
 * SUCCESS code is forwarded to the activity's handler as a JOKE message, so the handler does the
 * UI work. An ERROR code is only logged. A server exception shows the no-service tip. A general
 * exception is only logged. Every callback first returns early when the activity is null or has
 * been destroyed, so a late response never touches a dead screen.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.os.Message;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.EntityJoke;
import com.fennovel.sdk.entity.ResultCode;
import com.fennovel.sdk.http.base.HttpTaskRunner;
import com.fennovel.sdk.utils.Logger;

final class JokeRequestListener implements HttpTaskRunner.OnEventListener
{
	final ActivityJimiChat chat;

	JokeRequestListener(ActivityJimiChat chat)
	{
		this.chat = chat;
	}

	@Override
	public final void onSuccess(Object result)
	{
		EntityJoke responseContent = (EntityJoke)result;
		Logger.debug(ActivityJimiChat.TAG, "------ RequestJoke OnEventListener.onSuccess() ------>");
		// The request can finish after the activity is gone, so nothing past this point may run
		// against a destroyed activity.
		if (chat == null || chat.isDestroy)
		{
			Logger.debug(ActivityJimiChat.TAG, "<------ RequestJoke OnEventListener.onSuccess()");
			return;
		}

		if (responseContent == null)
		{
			Logger.debug(ActivityJimiChat.TAG, "------ RequestJoke OnEventListener.onSuccess():responseContent is null");
			return;
		}

		Logger.debug(ActivityJimiChat.TAG, "------ RequestJoke OnEventListener.onSuccess():" + responseContent.toString());
		// Codes other than ERROR and SUCCESS fall through both branches and only reach the exit
		// log.
		if (ResultCode.ERROR.getValue() == responseContent.code)
		{
			Logger.debug(ActivityJimiChat.TAG, "------ RequestJoke OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + " responseContent.errorMsg = " + responseContent.errorMsg);
		}
		else if (ResultCode.SUCCESS.getValue() == responseContent.code)
		{
			Logger.debug(ActivityJimiChat.TAG, "------ RequestJoke OnEventListener.onSuccess():  responseContent.code = " + responseContent.code + "  responseContent.data=" + responseContent.data.toString());
			Message message = chat.handler.obtainMessage();
			message.what = ActivityJimiChat.JOKE;
			Bundle data = new Bundle();
			// The whole EntityJoke travels under the key "result", so the handler side must read
			// that key and cast it back.
			data.putSerializable("result", responseContent);
			message.setData(data);
			chat.handler.sendMessage(message);
		}

		Logger.debug(ActivityJimiChat.TAG, "<------ RequestJoke OnEventListener.onSuccess() -----");
	}

	@Override
	public final void onException(int responseCode, String responseContent, String description, Exception e)
	{
		Logger.warn(ActivityJimiChat.TAG, "------ RequestJoke(),OnEventListener.onException() ----->");
		Logger.warn(ActivityJimiChat.TAG, "------ RequestJoke(),OnEventListener.onException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description + ",e:" + e.toString());
		if (chat == null || chat.isDestroy)
		{
			Logger.debug(ActivityJimiChat.TAG, "<------ RequestJoke(),OnEventListener.onException()");
			return;
		}

		Logger.warn(ActivityJimiChat.TAG, "<------ RequestJoke(),OnEventListener.onException() -----e:" + e.toString());
	}

	@Override
	public final void onServerException(int responseCode, String responseContent, String description)
	{
		Logger.warn(ActivityJimiChat.TAG, "------ RequestJoke(),OnEventListener.onServerException() ----->");
		Logger.warn(ActivityJimiChat.TAG, "------ RequestJoke(),OnEventListener.onServerException(),responseCode=" + responseCode + ",responseContent=" + responseContent + ",description=" + description);
		if (chat == null || chat.isDestroy)
		{
			Logger.warn(ActivityJimiChat.TAG, "<------ RequestJoke(),OnEventListener.onServerException()");
			return;
		}

		// Of the three callbacks, only a server-side failure produces visible feedback; a client
		// exception is merely logged.
		chat.showMessage(chat.getString(R.string.no_service_tips));
		Logger.warn(ActivityJimiChat.TAG, "<------ RequestJoke(),OnEventListener.onServerException() -----");
	}
}
