package com.fennovel.sdk.activity;

/**
 * The RequestWelcome reply of the request test screen, shown as TestReplyListener shows it.
 */
final class TestWelcomeReplyListener extends TestReplyListener {
    TestWelcomeReplyListener(ActivityTest activity) {
        super(activity, "RequestWelcome");
    }
}
