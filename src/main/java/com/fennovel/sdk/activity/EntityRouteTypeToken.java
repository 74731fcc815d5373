/*
 * Captures EntityRoute as a Gson TypeToken so the generic type survives erasure for
 * deserialization.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityRoute;

final class EntityRouteTypeToken extends TypeToken<EntityRoute> {
	final ActivityShadow shadow;

	EntityRouteTypeToken(ActivityShadow shadow) {
		this.shadow = shadow;
	}
}
