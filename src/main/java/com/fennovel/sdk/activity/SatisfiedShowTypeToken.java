/*
 * Gson TypeToken subclass that captures EntitySatisfedShow as its generic type so Gson can
 * deserialize the satisfaction-show response.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntitySatisfedShow;

final class SatisfiedShowTypeToken extends TypeToken<EntitySatisfedShow>
{
	final ActivityJimiChat chat;

	SatisfiedShowTypeToken(ActivityJimiChat chat)
	{
		this.chat = chat;
	}
}
