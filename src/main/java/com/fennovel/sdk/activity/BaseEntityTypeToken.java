/*
 * Gson TypeToken subclass that captures EntityBase as its generic type so Gson can deserialize
 * JSON into that entity.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityBase;

final class BaseEntityTypeToken extends TypeToken<EntityBase>
{
	final ActivityJimiChat chat;

	BaseEntityTypeToken(ActivityJimiChat chat)
	{
		this.chat = chat;
	}
}
