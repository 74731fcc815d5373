package com.fennovel.sdk.activity;

/**
 * The RequestOrder reply of the request test screen, shown as TestReplyListener shows it.
 */
final class TestOrderReplyListener extends TestReplyListener {
    TestOrderReplyListener(ActivityTest activity) {
        super(activity, "RequestOrder");
    }
}
