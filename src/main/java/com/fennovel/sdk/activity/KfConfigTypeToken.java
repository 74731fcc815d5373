/*
 * Gson TypeToken subclass that captures EntityKfConfig, used to parse the customer-service config
 * response.
 */
package com.fennovel.sdk.activity;

import com.google.gson.reflect.TypeToken;
import com.fennovel.sdk.entity.EntityKfConfig;

final class KfConfigTypeToken extends TypeToken<EntityKfConfig> {
    final ActivityJimiChat chat;

    KfConfigTypeToken(ActivityJimiChat chat) {
        super();
        this.chat = chat;
    }
}
