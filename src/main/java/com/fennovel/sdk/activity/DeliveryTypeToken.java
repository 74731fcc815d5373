/*
 * Gson TypeToken subclass that captures EntityDelivery as its generic type so Gson can deserialize
 * JSON into that entity.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityDelivery;

final class DeliveryTypeToken extends TypeToken<EntityDelivery>
{
	final ActivityJimiChat chat;

	DeliveryTypeToken(ActivityJimiChat chat)
	{
		this.chat = chat;
	}
}
