package com.fennovel.sdk.activity;

/**
 * The RequestAddress reply of the request test screen, shown as TestReplyListener shows it.
 */
final class bs extends TestReplyListener {
    bs(ActivityTest activity) {
        super(activity, "RequestAddress");
    }
}
