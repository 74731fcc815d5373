package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static com.fennovel.sdk.activity.MainActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fennovel.sdk.JumpHelper;
import com.fennovel.sdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

/** The MainActivity line's jobs from the user's tap to the result: orders, delivery, my JIMI, update, products. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { MainActivityJobsTest.RealTabHost.class, MainActivityJobsTest.RealTabSpec.class })
public class MainActivityJobsTest {

    /** The framework's own TabHost for AddressActivity's levels: Robolectric's stand-in has no tab widget. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    /** A device on Wi-Fi: Robolectric's default network has no type name, which a real one always has. */
    @Before
    public void wifi() {
        onWifi();
    }

    static void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Opens the activity of the given type that the other one started last. */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent).get();
    }

    /** The texts a view shows, as the chat rows gather them. */
    static String text(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString().trim();
    }

    /** Taps the row of the address list of one level (its fragment) once it lists the name. */
    static void pick(AddressActivity address, int level, String name) throws Exception {
        ListView list = (ListView) address.findViewById(level).findViewById(R.id.address_lv);
        int[] at = { -1 };
        waitUntil(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
                if (name.equals(text(list.getAdapter().getView(i, null, list))))
                    at[0] = i;
            return at[0] >= 0;
        });
        list.performItemClick(null, at[0], at[0]);
    }

    /** The address picker the delivery button opens. */
    /** The service grid of the last row (the delivery row). */
    static GridView deliveryGrid(MainActivity main) {
        View row = row(main, main.mAdapter.getCount() - 1);
        return (GridView) ((ViewGroup) row.findViewById(R.id.item_msg_left_delivery_extral_ll)).getChildAt(0);
    }

    static AddressActivity openPicker(MainActivity main) throws Exception {
        main.findViewById(R.id.chatting_bar_ext_delivery_layout).performClick();
        return follow(main, AddressActivity.class);
    }

    /** Hands the finished picker's result back to MainActivity, as the framework does. */
    static void returnResult(MainActivity main, AddressActivity address) throws Exception {
        waitUntil(address::isFinishing);
        shadowOf(main).receiveResult(address.getIntent(), shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
    }

    /** The product detail deep link's parameters. */
    static JSONObject productDetail(Intent intent) throws Exception {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return new JSONObject(intent.getData().toString().replaceFirst("^openapp\\.jdmobile://virtual\\?params=", ""));
    }

    @Test
    public void ordersShowTheirProductsAndTheTrackerListsTheSteps() throws Exception {
        MainActivity main = openMain("qianjiu");
        main.findViewById(R.id.chatting_bar_ext_logistics_layout).performClick();
        waitUntil(() -> shows(main, "工作日送货"));
        View row = row(main, main.mAdapter.getCount() - 1);
        ViewGroup orders = (ViewGroup) row.findViewById(R.id.item_msg_left_order_list_extral_ll);
        assertEquals("示例手机 X1 Pro 12GB+256GB 工作日送货 2024-02-03 订单跟踪", text(orders.getChildAt(0)));
        assertEquals(2, orders.getChildCount());
        row.findViewById(R.id.item_msg_left_order_list_load_more_tv).performClick();
        assertEquals("示例数据线 1m 订单跟踪", text(orders.getChildAt(2)));
        assertEquals(View.GONE, row.findViewById(R.id.item_msg_left_order_list_load_more_tv).getVisibility());

        orders.getChildAt(0).findViewById(R.id.item_msg_order_list_extral_order_detail_btn).performClick();
        OrderTrackerActivity tracker = follow(main, OrderTrackerActivity.class);
        assertEquals("202402010003", ((TextView) tracker.findViewById(R.id.activity_order_tracker_delivery_id_tv)).getText().toString());
        assertEquals("示例快递", ((TextView) tracker.findViewById(R.id.activity_order_tracker_delivery_person_tv)).getText().toString());
        assertEquals("在线支付", ((TextView) tracker.findViewById(R.id.activity_order_tracker_delivery_type_tv)).getText().toString());
        ViewGroup steps = (ViewGroup) tracker.findViewById(R.id.activity_order_tracker_delivery_detail_ll);
        waitUntil(() -> steps.getChildCount() == 2);
        assertEquals("您的订单已出库 2024-02-02 16:40:03", text(steps.getChildAt(0)));
        assertEquals("您提交了订单，请等待系统确认 2024-02-01 09:12:44", text(steps.getChildAt(1)));
    }

    @Test
    public void deliveryShowsThePickedAddressWithItsServices() throws Exception {
        MainActivity main = openMain("zhangsan");
        AddressActivity address = openPicker(main);
        pick(address, R.id.tab_province_frg, "北京");
        pick(address, R.id.tab_city_frg, "朝阳区");
        pick(address, R.id.tab_area_frg, "三环以内");
        returnResult(main, address);
        waitUntil(() -> shows(main, "您选择的配送地址是：北京朝阳区三环以内这个地区支持的配送服务。"));
        GridView grid = deliveryGrid(main);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("夜间配", ((Map<?, ?>) grid.getAdapter().getItem(1)).get("delivery_gridview_item_tv"));
        grid.performItemClick(null, 1, 1);
        assertEquals("夜间配:可选择19:00-22:00时段送货上门。", rowsOf(main).get(main.mAdapter.getCount() - 1));
    }

    @Test
    public void myJimiShowsThePageWithItsTitleAndReloads() throws Exception {
        MainActivity main = openMain("zhangsan");
        main.findViewById(R.id.chatting_bar_ext_myjimi_layout).performClick();
        WebViewActivity web = follow(main, WebViewActivity.class);
        assertEquals("我的JIMI", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        ShadowWebView page = shadowOf(web.webView);
        assertEquals("http://mrobot.chatbot.example/jimi/myJimi?", page.getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(page.getLastLoadedUrl()).contains("ceshi3.com="));// the session
        page.getWebViewClient().onPageFinished(web.webView, page.getLastLoadedUrl());// the page has loaded
        web.findViewById(R.id.title_right_btn).performClick();
        assertEquals(1, page.getReloadInvocations());
        web.findViewById(R.id.title_left_btn).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aChatLinkToAnOutsideSiteGetsNoSessionCookie() throws Exception {
        MainActivity main = openMain("zhangsan");
        JumpHelper.openWebPage(main, "http://news.outside.test/today", null);// as a link in an answer opens it
        WebViewActivity web = follow(main, WebViewActivity.class);
        assertEquals("http://news.outside.test/today", shadowOf(web.webView).getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie("http://news.outside.test/today"));
    }

    @Test
    public void updateDownloadsThePackageAndOpensTheInstaller() throws Exception {
        MainActivity main = openMain("zhangsan");
        waitUntil(() -> main.updateTipDialog != null && main.updateTipDialog.isShowing());
        assertEquals("1. 新增语音输入\n2. 修复已知问题",
                ((TextView) main.updateTipDialog.findViewById(R.id.jd_dongdong_sdk_update_msg)).getText().toString());
        main.updateTipDialog.findViewById(R.id.jd_dongdong_sdk_update_ok_btn).performClick();
        assertTrue(main.downloadDialog.isShowing());
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("jd_jimi_sdk_1.5.0.apk", apk.getName());
        assertEquals(65536, apk.length());
        assertEquals("100%", main.download_progress.getText().toString());
        assertFalse(main.downloadDialog.isShowing());
        assertFalse(main.updateTipDialog.isShowing());
    }

    @Test
    public void productTapsOpenTheProductDetail() throws Exception {
        MainActivity main = openMain("qianjiu");
        ask(main, "推荐一款手机");
        waitUntil(() -> shows(main, "示例手机 X1 8GB+128GB ￥1999.00"));
        View row = row(main, main.mAdapter.getCount() - 1);
        row.findViewById(R.id.main_activity_item_msg_recommend_product_change_btn).performClick();
        ((View) row.findViewById(R.id.main_activity_item_msg_recommend_product_name_tv).getParent()).performClick();
        assertEquals("100002", productDetail(nextStarted(main)).getString("skuId"));

        main.findViewById(R.id.chatting_bar_ext_logistics_layout).performClick();
        waitUntil(() -> shows(main, "工作日送货"));
        View orders = row(main, main.mAdapter.getCount() - 1);
        ((ViewGroup) orders.findViewById(R.id.item_msg_order_list_extral_products_icon_ll)).getChildAt(0).performClick();
        JSONObject params = productDetail(nextStarted(main));
        assertEquals("100002", params.getString("skuId"));
        assertEquals("productDetail", params.getString("des"));
    }
}
