package com.fennovel.sdk.activity;

/**
 * The RequestAddress reply of the request test screen, shown as TestReplyListener shows it.
 */
final class TestAddressReplyListener extends TestReplyListener {
    TestAddressReplyListener(ActivityTest activity) {
        super(activity, "RequestAddress");
    }
}
