/*
 * Handles the reply to the address-delivery request for AddressActivity. It always closes the
 * activity's dialog first. It then checks that the message carries a successful
 * TRequestAddressDelivery. If so, it passes the init result to the province fragment. Otherwise it
 * shows a toast and records a buried point. Transport failures (what other than 1) are only logged
 * and recorded, with no toast.
 */
package com.fennovel.sdk.activity;

import android.os.Message;
import android.widget.Toast;

import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.entities.IepAddressDeliveryInitResult;
import com.fennovel.sdk.http.protocol.TRequestAddressDelivery;
import com.fennovel.sdk.utils.Logger;

/**
 * Receives the finished HTTP task message on the activity's behalf and reads the activity's
 * dialog, fragment, tab host and tag directly.
 */
final class AddressDeliveryListener implements HttpTaskRunner.IEventListener {
    final AddressActivity activity;

    AddressDeliveryListener(AddressActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public final void onFinished(Message msg) {

        // Runs before any branch, so the dialog is dismissed on success, failure and transport
        // error alike.
        activity.cancelDialog();

        if (msg.what == 1) {
            // A message without the expected request object is dropped silently, with no toast or
            // buried point.
            if (msg.obj == null || !(msg.obj instanceof TRequestAddressDelivery)) {
                return;
            }

            TRequestAddressDelivery request = (TRequestAddressDelivery) msg.obj;

            if (null != request && request.responseSuccess()) {
                // If the parsed result is not an IepAddressDeliveryInitResult, nothing is shown
                // and the province fragment stays as it was.
                if (request.mIepAddressDeliveryResult instanceof IepAddressDeliveryInitResult) {
                    IepAddressDeliveryInitResult res = (IepAddressDeliveryInitResult) request.mIepAddressDeliveryResult;
                    if (null != res) {
                        Logger.logError(activity.TAG, "message: " + res.toString());
                        // The tab host goes in with the data so the fragment can fill the province
                        // list in the right tab.
                        activity.provinceFragment.initData(activity.tabHost, res);
                    } else {
                        try {
                            if (null != activity) Toast.makeText(activity, "JIMI服务器返回未知内容...", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // Toast exceptions are swallowed so a failure reply cannot crash the listener.
                try {
                    if (null != activity) {
                        Toast.makeText(activity, "JIMI服务器返回失败", Toast.LENGTH_SHORT).show();
                        activity.buriedPoint("TRequestAddressDelivery 返回数据失败", "TRequestAddressDelivery");
                    }
                } catch (Exception e) {
                }
            }
        } else {
            // The what code was not 1, so the request itself failed; the failure is logged and
            // recorded, but the user sees nothing beyond the closed dialog.
            Logger.logError(activity.TAG, "数据访问异常");
            activity.buriedPoint("TRequestAddressDelivery 数据访问异常", "TRequestAddressDelivery");
        }
    }
}
