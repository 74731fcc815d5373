package com.fennovel.sdk.activity;

/**
 * The RequestDelivery reply of the request test screen, shown as TestReplyListener shows it.
 */
final class TestDeliveryReplyListener extends TestReplyListener {
    TestDeliveryReplyListener(ActivityTest activity) {
        super(activity, "RequestDelivery");
    }
}
