package com.fennovel.sdk.activity;

/**
 * The RequestDelivery reply of the request test screen, shown as TestReplyListener shows it.
 */
final class bu extends TestReplyListener {
    bu(ActivityTest activity) {
        super(activity, "RequestDelivery");
    }
}
