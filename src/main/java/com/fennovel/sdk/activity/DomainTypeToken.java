/*
 * Gson type token that captures EntityDomain as the target type when parsing JSON.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityDomain;

final class DomainTypeToken extends TypeToken<EntityDomain> {

	final ActivityWebJs activity;

	DomainTypeToken(final ActivityWebJs activity){
		this.activity = activity;
	}

}
