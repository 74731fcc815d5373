package com.fennovel.sdk.activity;

/**
 * The RequestFortune reply of the request test screen, shown as TestReplyListener shows it.
 */
final class TestFortuneReplyListener extends TestReplyListener {
    TestFortuneReplyListener(ActivityTest activity) {
        super(activity, "RequestFortune");
    }
}
