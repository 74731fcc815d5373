package com.fennovel.sdk.activity;

import android.view.View;

import com.fennovel.sdk.http.request.RequestClickRecord;

/**
 * The buried point button (埋点) of ActivityTest, the request test screen: records a click of an
 * answer image.
 */
final class TestClickRecordClickListener implements View.OnClickListener {
    final ActivityTest activity;

    TestClickRecordClickListener(ActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityTest.requestClickRecord(activity, RequestClickRecord.RecordType.ANSWER_IMAGE.type, "");
    }
}
