/*
 * Gson type token that captures EntityPoem as the target type when parsing JSON.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityPoem;

final class PoemTypeToken extends TypeToken<EntityPoem> {

	final ActivityJimiChat activity;

	PoemTypeToken(final ActivityJimiChat activity){
		this.activity = activity;
	}

}
