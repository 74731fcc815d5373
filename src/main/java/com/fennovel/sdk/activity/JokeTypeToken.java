/*
 * Gson TypeToken subclass that fixes EntityJoke as the parse target and holds the chat activity.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityJoke;

final class JokeTypeToken extends TypeToken<EntityJoke> {
    final ActivityJimiChat chat;

    JokeTypeToken(ActivityJimiChat chat) {
        this.chat = chat;
    }
}
