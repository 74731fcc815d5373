package com.fennovel.sdk.activity;

/**
 * The RequestFortune reply of the request test screen, shown as TestReplyListener shows it.
 */
final class bw extends TestReplyListener {
    bw(ActivityTest activity) {
        super(activity, "RequestFortune");
    }
}
