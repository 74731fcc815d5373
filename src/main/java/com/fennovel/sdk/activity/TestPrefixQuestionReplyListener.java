package com.fennovel.sdk.activity;

/**
 * The RequestPrefixQuestion reply of the request test screen, shown as TestReplyListener shows it.
 */
final class TestPrefixQuestionReplyListener extends TestReplyListener {
    TestPrefixQuestionReplyListener(ActivityTest activity) {
        super(activity, "RequestPrefixQuestion");
    }
}
