package com.fennovel.sdk.activity;

import android.view.View;

/**
 * The weather button (天气) of ActivityTest, the request test screen: asks for the weather.
 */
final class TestWeatherClickListener implements View.OnClickListener {
    final ActivityTest activity;

    TestWeatherClickListener(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestWeather(activity);
    }
}
