package com.fennovel.sdk.activity;

/**
 * The RequestOrderTrack reply of the request test screen, shown as TestReplyListener shows it.
 */
final class bq extends TestReplyListener {
    bq(ActivityTest activity) {
        super(activity, "RequestOrderTrack");
    }
}
