package com.fennovel.sdk.activity;

/**
 * The RequestWeather reply of the request test screen, shown as TestReplyListener shows it.
 */
final class TestWeatherReplyListener extends TestReplyListener {
    TestWeatherReplyListener(ActivityTest activity) {
        super(activity, "RequestWeather");
    }
}
