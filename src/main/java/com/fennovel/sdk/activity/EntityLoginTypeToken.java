/*
 * Captures EntityLogin as a Gson TypeToken so the generic type survives erasure for
 * deserialization.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityLogin;

final class EntityLoginTypeToken extends TypeToken<EntityLogin> {
	final ActivityShadow shadow;

	EntityLoginTypeToken(ActivityShadow shadow) {
		this.shadow = shadow;
	}
}
