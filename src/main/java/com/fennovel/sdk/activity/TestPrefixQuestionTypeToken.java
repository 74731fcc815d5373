package com.fennovel.sdk.activity;

import com.fennovel.sdk.entity.EntityPrefixQuestion;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson type token of the prefix question reply for the request test screen; b() gives the type.
 */
final class TestPrefixQuestionTypeToken extends TypeToken<EntityPrefixQuestion> {
    TestPrefixQuestionTypeToken(ActivityTest activity) {
    }

    Type type() {
        return getType();
    }
}
