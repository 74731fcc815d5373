package com.fennovel.sdk.activity;

/**
 * The RequestClickRecord reply of the request test screen, shown as TestReplyListener shows it.
 */
final class TestClickRecordReplyListener extends TestReplyListener {
    TestClickRecordReplyListener(ActivityTest activity) {
        super(activity, "RequestClickRecord");
    }
}
