/*
 * Handles the order-tracker reply for OrderTrackerActivity. On success it turns each trace entry
 * into an inflated row and appends it to the activity's detail layout. Entries are walked from
 * last to first, and the last one uses the "end" layout. Malformed, empty or failed replies either
 * show a toast, send a report through OrderTrackerActivity.reportError, or both. Every exception
 * is swallowed so the screen never crashes on a bad reply.
 */
package com.fennovel.sdk.activity;

import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.sdk.R;
import com.fennovel.sdk.http.HttpTaskRunner;
import com.fennovel.sdk.http.entities.IepOrderTrackerResult;
import com.fennovel.sdk.http.protocol.TRequestOrderTracker;
import com.fennovel.sdk.utils.Logger;

final class OrderTrackerListener implements HttpTaskRunner.IEventListener {

    final OrderTrackerActivity activity;

    OrderTrackerListener(OrderTrackerActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public final void onFinished(Message msg) {
        if (msg.what == 1) {
            if (msg.obj == null || !(msg.obj instanceof TRequestOrderTracker)) {
                // A message that is missing the request object is reported but shows no toast.
                OrderTrackerActivity.reportError(activity, "访问数据异常", "TRequestOrderTracker");
                return;
            }

            TRequestOrderTracker request = (TRequestOrderTracker) msg.obj;
            try {
                if (request != null && request.responseSuccess()) {
                    IepOrderTrackerResult result = request.mIepOrderTrackerResult;
                    if (result != null) {
                        // A null or empty trace list adds no rows, and the result is still logged
                        // below.
                        if (result.data != null && result.data.size() > 0) {
                            int count = result.data.size();
                            int top = count - 1;
                            LinearLayout l = null;
                            // Walking from the end means the last data entry is added first and
                            // appears at the top. For example, entries [a, b, c] give rows c, b,
                            // a, and only c gets the end layout.
                            for (int i = top; i >= 0; i--) {
                                IepOrderTrackerResult.OrderTrace item = result.data.get(i);
                                if (item != null) {
                                    // Only the highest index uses the end layout with its own view
                                    // ids; all other entries share the list-item layout and ids.
                                    if (i == top) {
                                        l = (LinearLayout) activity.inflater.inflate(R.layout.activity_order_tracker_list_end, null);
                                        TextView msgTv = (TextView) l.findViewById(R.id.order_tracker_first_item_detail_tv);
                                        msgTv.setText(item.content);
                                        TextView timeTv = (TextView) l.findViewById(R.id.order_tracker_first_item_date_tv);
                                        timeTv.setText(item.msgTime);
                                    } else {
                                        l = (LinearLayout) activity.inflater.inflate(R.layout.activity_order_tracker_list_item, null);
                                        TextView msgTv = (TextView) l.findViewById(R.id.order_tracker_item_detail_tv);
                                        msgTv.setText(item.content);
                                        TextView timeTv = (TextView) l.findViewById(R.id.order_tracker_item_date_tv);
                                        timeTv.setText(item.msgTime);
                                    }
                                } else {
                                    // A null entry yields no row, but the first row is still
                                    // decided by index, so a null last entry means no row gets the
                                    // end layout.
                                    l = null;
                                }

                                if (l != null) {
                                    // Rows are appended to whatever is already in the layout, so a
                                    // repeated reply would add duplicate rows.
                                    activity.deliveryDetailLayout.addView(l);
                                }
                            }
                        }


                        Logger.logDebug(OrderTrackerActivity.LOG_TAG, "数据: " + result.toString());
                    } else {
                        // A success reply with no parsed result gets the same toast as a failure
                        // but no report.
                        try {
                            if (null != activity) {
                                Toast.makeText(activity, "JIMI服务器开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
                                Logger.logDebug(OrderTrackerActivity.LOG_TAG, "JIMI服务器开小差了，请稍后再试");
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    try {
                        if (null != activity) {
                            Toast.makeText(activity, "JIMI服务器开小差了，请稍后再试", Toast.LENGTH_SHORT).show();
                            String builder;
                            // The raw response text goes into the report when it is available;
                            // otherwise a fixed reason is sent.
                            if (request != null && !TextUtils.isEmpty(request.responseContentTmp)) {
                                builder = request.responseContentTmp;
                            } else {
                                builder = "订单数据返回异常";
                            }

                            OrderTrackerActivity.reportError(activity, builder, "TRequestOrderTracker");
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {

            }
        } else {
            // The what code was not 1, which marks a transport failure; only a report is sent and
            // no toast is shown.
            OrderTrackerActivity.reportError(activity, "访问服务器异常", "TRequestOrderTracker");
        }
    }

}
