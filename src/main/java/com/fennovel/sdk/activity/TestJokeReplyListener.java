package com.fennovel.sdk.activity;

/**
 * The RequestJoke reply of the request test screen, shown as TestReplyListener shows it.
 */
final class TestJokeReplyListener extends TestReplyListener {
    TestJokeReplyListener(ActivityTest activity) {
        super(activity, "RequestJoke");
    }
}
