package com.fennovel.sdk.activity;

/**
 * The RequestWelcome reply of the request test screen, shown as TestReplyListener shows it.
 */
final class bn extends TestReplyListener {
    bn(ActivityTest activity) {
        super(activity, "RequestWelcome");
    }
}
