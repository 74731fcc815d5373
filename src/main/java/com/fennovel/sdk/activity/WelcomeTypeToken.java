/*
 * Subclassing TypeToken captures EntityWelcome as a full runtime Type that Gson can deserialize
 * into.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityWelcome;

final class WelcomeTypeToken extends TypeToken<EntityWelcome> {
    final ActivityJimiChat chat;

    WelcomeTypeToken(ActivityJimiChat chat) {
        super();
        this.chat = chat;
    }
}
