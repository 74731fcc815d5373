package com.fennovel.sdk.activity;

/**
 * The RequestPoem reply of the request test screen, shown as TestReplyListener shows it.
 */
final class cb extends TestReplyListener {
    cb(ActivityTest activity) {
        super(activity, "RequestPoem");
    }
}
