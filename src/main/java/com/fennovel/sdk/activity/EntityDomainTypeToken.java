/*
 * Captures EntityDomain as a Gson TypeToken so the generic type survives erasure for
 * deserialization.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityDomain;

final class EntityDomainTypeToken extends TypeToken<EntityDomain> {
	final ActivityShadow shadow;

	EntityDomainTypeToken(ActivityShadow shadow) {
		this.shadow = shadow;
	}
}
