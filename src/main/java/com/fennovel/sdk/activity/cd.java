package com.fennovel.sdk.activity;

/**
 * The RequestWeather reply of the request test screen, shown as TestReplyListener shows it.
 */
final class cd extends TestReplyListener {
    cd(ActivityTest activity) {
        super(activity, "RequestWeather");
    }
}
