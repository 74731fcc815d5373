/*
 * Subclassing TypeToken captures EntityPrefix as a full runtime Type that Gson can deserialize
 * into.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityPrefix;

final class PrefixTypeToken extends TypeToken<EntityPrefix> {
    final ActivityJimiChat chat;

    PrefixTypeToken(ActivityJimiChat chat) {
        super();
        this.chat = chat;
    }
}
