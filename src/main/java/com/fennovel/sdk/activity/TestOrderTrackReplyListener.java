package com.fennovel.sdk.activity;

/**
 * The RequestOrderTrack reply of the request test screen, shown as TestReplyListener shows it.
 */
final class TestOrderTrackReplyListener extends TestReplyListener {
    TestOrderTrackReplyListener(ActivityTest activity) {
        super(activity, "RequestOrderTrack");
    }
}
