/*
 * Captures EntityBase as a Gson TypeToken so that getType() returns it at runtime.
 */
package com.fennovel.sdk.utils;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityBase;

final class EntityTypeToken extends TypeToken<EntityBase> {
    EntityTypeToken() {
    }
}
