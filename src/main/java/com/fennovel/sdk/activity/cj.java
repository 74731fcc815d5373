package com.fennovel.sdk.activity;

/**
 * The RequestClickRecord reply of the request test screen, shown as TestReplyListener shows it.
 */
final class cj extends TestReplyListener {
    cj(ActivityTest activity) {
        super(activity, "RequestClickRecord");
    }
}
