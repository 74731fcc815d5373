package com.fennovel.sdk.activity;

/**
 * The RequestPrefixQuestion reply of the request test screen, shown as TestReplyListener shows it.
 */
final class cf extends TestReplyListener {
    cf(ActivityTest activity) {
        super(activity, "RequestPrefixQuestion");
    }
}
