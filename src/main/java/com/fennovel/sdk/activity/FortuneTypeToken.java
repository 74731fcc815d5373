/*
 * Gson TypeToken subclass whose generic argument lets Gson resolve EntityFortune as the parse
 * target; it also holds the owning chat activity.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityFortune;

final class FortuneTypeToken extends TypeToken<EntityFortune> {
    final ActivityJimiChat chat;

    FortuneTypeToken(ActivityJimiChat chat) {
        this.chat = chat;
    }
}
