/*
 * Gson TypeToken subclass that captures EntityBase as its type, so a JSON response can be parsed
 * into that class.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityBase;

final class BaseTypeToken extends TypeToken<EntityBase> {
    final ActivityJimiChat chat;

    BaseTypeToken(ActivityJimiChat chat) {
        super();
        this.chat = chat;
    }
}
