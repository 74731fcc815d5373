package com.fennovel.sdk.activity;

/**
 * The RequestJoke reply of the request test screen, shown as TestReplyListener shows it.
 */
final class by extends TestReplyListener {
    by(ActivityTest activity) {
        super(activity, "RequestJoke");
    }
}
