/*
 * Shows the logistics of one order. On creation it reads a Product from the intent and fills the
 * header views with the logistics id, type and person. It loads a product image whose quality
 * suffix depends on the network type, then starts a TRequestOrderTracker. OrderTrackerListener
 * receives the result and adds trace rows to deliveryDetailLayout using this activity's inflater.
 * It uses reportError, which sends a diagnostic GET only on Wi-Fi. Destroying the activity cancels
 * the request.
 */
package com.fennovel.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.Product;
import com.fennovel.sdk.http.NetUtils;
import com.fennovel.sdk.http.protocol.TRequestOrderTracker;
import com.fennovel.sdk.utils.HttpSender;
import com.fennovel.sdk.utils.ImageLoader;
import com.fennovel.sdk.utils.Logger;
import com.fennovel.sdk.utils.NetworkUtils;
import com.fennovel.sdk.utils.VersionUtils2;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderTrackerActivity extends BaseActivity {

    /**
     * Shared with OrderTrackerListener so that its log lines carry this activity's tag.
     */
    protected static final String LOG_TAG = OrderTrackerActivity.class.getSimpleName();

    private TextView titleText;
    private View titleLeftBtn;
    private ImageView titleRightBtn;
    private View realScrollView, nullLayout;
    private ImageView deliveryProductImage;
    /**
     * Created with the activity, so each screen instance owns exactly one request, and onDestroy
     * cancels that request.
     */
    private TRequestOrderTracker orderTrackerRequest = new TRequestOrderTracker();

    /**
     * Package-visible so OrderTrackerListener can inflate trace rows; assigned in onCreate before
     * the request is sent.
     */
    LayoutInflater inflater;

    /**
     * Container that OrderTrackerListener appends trace rows to; rows are only ever added, never
     * cleared.
     */
    LinearLayout deliveryDetailLayout;

    private String deliveryId;//物流id
    private TextView deliveryTypeText;//物流类型
    private TextView deliveryPersonText;//派送人员姓名，订单接单人
    private String deliveryPerson;//订单派送人
    private String deliveryType;
    private ArrayList<String> productImages;
    private TextView deliveryIdText;

    private TextView orderNoText;
    private String orderNo;//订单号
    private TextView orderTimeText;
    private String orderTime;
    private TextView orderRemarkText;
    private String orderRemark;

    // 仅在WiFi下上报错误日志
    static void reportError(OrderTrackerActivity activity, String reason, String requestName) {
        try {
            // The report is sent only on Wi-Fi and only while the activity is still alive;
            // otherwise the call does nothing.
            if (NetUtils.isWifi(activity.getApplicationContext()) && null != activity && !activity.isFinishing()) {
                HashMap<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("clienttype", "jimi_android");
                // When the app version name is empty, a fixed default version string is reported
                // in its place.
                if (TextUtils.isEmpty(VersionUtils2.getAppVersionName(AppConfig.getInstance().appContext))) {
                    Logger.logDebug(LOG_TAG, "TCrashLog()--putUrlSubjoins--," + "get version:null, use default version: 4.4.3");
                    paramsMap.put("version", "4.4.3");
                } else {
                    Logger.logDebug(LOG_TAG, "TCrashLog()--putUrlSubjoins--," + "version: " + VersionUtils2.getAppVersionName(AppConfig.getInstance().appContext));
                    paramsMap.put("version", VersionUtils2.getAppVersionName(AppConfig.getInstance().appContext));
                }
                // The signature MD5 is computed and saved on first use, so later reports read the
                // stored value.
                if (TextUtils.isEmpty(AppConfig.getInstance().getSignatureMd5())) {
                    AppConfig.getInstance().saveSignatureMd5();
                }
                Logger.logDebug(LOG_TAG, "TCrashLog()--putUrlSubjoins--," + "signature:" + AppConfig.getInstance().getSignatureMd5());
                paramsMap.put("dumpUrl", AppConfig.getInstance().getSignatureMd5());
                // The reason field joins the request name and the caller's reason, so server logs
                // show which request failed.
                String log = "---" + requestName + "----OrderTrackerActivity.isNotFinishing--->" + reason;
                paramsMap.put("reason", log);

                //发送网络请求,上传日志
                HttpSender.getInstance().sendGet("http://shop.chat.example/client/clientlog/bug.action", paramsMap);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracker);

        if (null != getIntent()) {
            // The Product extra is required here; its orderId becomes the logistics id shown on
            // screen and is used as the tracker request key.
            Product product = (Product) getIntent().getParcelableExtra("product");
            deliveryId = product.orderId;
            deliveryPerson = product.logisticsPerson;
            deliveryType = product.logisticsType;
            productImages = product.productImgUrls;
        }

        // Must be set before the request starts, because the listener inflates rows with it.
        inflater = LayoutInflater.from(this);

        titleRightBtn = (ImageView) findViewById(R.id.title_right_btn);
        titleRightBtn.setVisibility(View.INVISIBLE);
        titleLeftBtn = (ImageView) findViewById(R.id.title_left_btn);
        titleLeftBtn.setVisibility(View.VISIBLE);
        // The left button closes the screen, and the right one is hidden because this page has no
        // action for it.
        titleLeftBtn.setOnClickListener(new FinishClickListener(this));
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("订单跟踪");

        realScrollView = findViewById(R.id.activity_order_tracker_real_sv);
        nullLayout = findViewById(R.id.activity_order_tracker_null_ll);
        deliveryProductImage = (ImageView) findViewById(R.id.activity_order_tracker_delivery_product_iv);
        deliveryTypeText = (TextView) findViewById(R.id.activity_order_tracker_delivery_type_tv);
        deliveryPersonText = (TextView) findViewById(R.id.activity_order_tracker_delivery_person_tv);
        deliveryIdText = (TextView) findViewById(R.id.activity_order_tracker_delivery_id_tv);
        deliveryDetailLayout = (LinearLayout) findViewById(R.id.activity_order_tracker_delivery_detail_ll);

        if (deliveryProductImage != null) {
            // An empty logistics id shows the empty-state layout in place of the scroll view, but
            // the request below is still sent.
            if (TextUtils.isEmpty(deliveryId)) {
                nullLayout.setVisibility(View.VISIBLE);
                realScrollView.setVisibility(View.GONE);
            } else {
                realScrollView.setVisibility(View.VISIBLE);
                nullLayout.setVisibility(View.GONE);
            }

            // Only the first image URL is used, because the loop always breaks after one pass; an
            // empty list leaves the layout's default image.
            for (String url : productImages) {
                if(!TextUtils.isEmpty(url)){
                    // The network type sets the requested image quality: types 1 and 2 append
                    // "!q20.jpg", 3 appends "!q50.jpg", 4 appends "!q70.jpg", and 0 or any other
                    // value leaves the URL as is. For example, "p.jpg" on type 3 becomes
                    // "p.jpg!q50.jpg".
                    switch (NetworkUtils.getNetworkType2(AppConfig.getInstance().appContext)) {
                        case 1:
                        case 2:
                            url = url + "!q20.jpg";
                            break;
                        case 3:
                            url = url + "!q50.jpg";
                            break;
                        case 4:
                            url = url + "!q70.jpg";
                            break;
                        case 0:
                        default:
                            break;
                    }
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // The delivery placeholder drawable is passed so the image view shows it while
                    // the image loads or if loading fails.
                    imageLoader.loadImage(deliveryProductImage, url, R.drawable.jimiicon_delivery_normal);
                }else {
                    // An empty first URL shows the placeholder directly, without going through the
                    // loader.
                    deliveryProductImage.setImageDrawable(getResources().getDrawable(R.drawable.jimiicon_delivery_normal));
                }

                break;
            }
        }

        if (deliveryIdText != null) {
            deliveryIdText.setText(deliveryId);
        }

        if (deliveryTypeText != null) {
            deliveryTypeText.setText(deliveryType);
        }

        if (deliveryPersonText != null) {
            deliveryPersonText.setText(deliveryPerson);
        }

        if (orderNoText != null) {
            orderNoText.setText(orderNo);
        }

        if (orderTimeText != null) {
            orderTimeText.setText(orderTime);
        }

        if (orderRemarkText != null) {
            orderRemarkText.setText(orderRemark);
        }

        // The listener is attached before the request is sent, so the reply cannot arrive with no
        // one to handle it.
        orderTrackerRequest.setOnEventListener(new OrderTrackerListener(this));
        orderTrackerRequest.doRequestOrderTracker(AppConfig.getInstance().userId, deliveryId);
    }

    @Override
    protected void setNetworkListenerHandler() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any outstanding tracker request when the screen is torn down.
        if (orderTrackerRequest != null) orderTrackerRequest.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

}
