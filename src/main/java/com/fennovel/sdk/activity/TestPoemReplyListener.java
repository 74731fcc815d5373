package com.fennovel.sdk.activity;

/**
 * The RequestPoem reply of the request test screen, shown as TestReplyListener shows it.
 */
final class TestPoemReplyListener extends TestReplyListener {
    TestPoemReplyListener(ActivityTest activity) {
        super(activity, "RequestPoem");
    }
}
