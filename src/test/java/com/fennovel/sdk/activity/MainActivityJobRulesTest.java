package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static com.fennovel.sdk.activity.MainActivityJobsTest.*;
import static com.fennovel.sdk.activity.MainActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.entity.AddressEntity;
import com.fennovel.sdk.utils.FileUtils2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Map;

/** The rules and error paths of MainActivity's jobs: the address levels, update later/cancel, an order without tracking. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { MainActivityJobsTest.RealTabHost.class, MainActivityJobsTest.RealTabSpec.class })
public class MainActivityJobRulesTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Before
    public void wifi() {
        onWifi();
    }

    /** Asks a question and waits for its answer: the B requests run one after another, so those sent before have ended. */
    static void settle(MainActivity main) throws Exception {
        ask(main, "怎么修改收货地址");
        waitUntil(() -> shows(main, "订单未出库前，您可以在“我的订单-订单详情”中修改收货地址。"));
    }

    /** Walks to 天河区, whose towns open the fourth tab. */
    static AddressActivity toTheTowns(MainActivity main) throws Exception {
        AddressActivity address = openPicker(main);
        pick(address, R.id.tab_province_frg, "广东");
        pick(address, R.id.tab_city_frg, "广州市");
        pick(address, R.id.tab_area_frg, "天河区");
        waitUntil(() -> address.tabHost.getCurrentTab() == 3);
        assertEquals(4, address.tabHost.getTabWidget().getTabCount());
        return address;
    }

    @Test
    public void backFromTheTownsToACountyWithoutTownsEndsWithThreeLevels() throws Exception {
        MainActivity main = openMain("zhangsan");
        AddressActivity address = toTheTowns(main);
        address.onBackPressed();
        pick(address, R.id.tab_area_frg, "越秀区");
        returnResult(main, address);
        assertNull(((AddressEntity) shadowOf(address).getResultIntent().getSerializableExtra("address_message")).fourthName);
        waitUntil(() -> shows(main, "您选择的配送地址是：广东广州市越秀区这个地区支持的配送服务。"));
    }

    @Test
    public void backToTheCitiesAndAnotherCountyWithTownsShowsTheFourthTabAgain() throws Exception {
        MainActivity main = openMain("zhangsan");
        AddressActivity address = toTheTowns(main);
        address.onBackPressed();
        address.onBackPressed();
        pick(address, R.id.tab_city_frg, "深圳市");
        pick(address, R.id.tab_area_frg, "南山区");
        pick(address, R.id.tab_fouth_frg, "南头街道");
        returnResult(main, address);
        waitUntil(() -> shows(main, "您选择的配送地址是：广东深圳市南山区南头街道这个地区支持的配送服务。"));
        GridView grid = deliveryGrid(main);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("标准配送", ((Map<?, ?>) grid.getAdapter().getItem(0)).get("delivery_gridview_item_tv"));
    }

    @Test
    public void backOnTheProvincesCancelsAndMainSaysNoAddress() throws Exception {
        MainActivity main = openMain("zhangsan");
        AddressActivity address = openPicker(main);
        address.onBackPressed();
        returnResult(main, address);
        assertEquals("您没有选择任何地址:", rowsOf(main).get(main.mAdapter.getCount() - 1));
    }

    @Test
    public void updateLaterClosesTheDialogAndTheCheckWaitsADay() throws Exception {
        MainActivity main = openMain("zhangsan");
        waitUntil(() -> main.updateTipDialog != null && main.updateTipDialog.isShowing());
        main.updateTipDialog.findViewById(R.id.jd_dongdong_sdk_update_cancel_btn).performClick();
        waitUntil(() -> !main.updateTipDialog.isShowing());
        assertFalse(main.downloadDialog.isShowing());

        MainActivity again = openMain("zhangsan");
        settle(again);
        assertNull(again.updateTipDialog);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cancelStopsTheDownloadWithoutInstalling() throws Exception {
        MainActivity main = openMain("zhangsan");
        waitUntil(() -> main.updateTipDialog != null && main.updateTipDialog.isShowing());
        main.updateTipDialog.findViewById(R.id.jd_dongdong_sdk_update_ok_btn).performClick();
        main.downloadDialog.findViewById(R.id.download_dialog_cancel_btn).performClick();
        waitUntil(() -> !main.downloadDialog.isShowing());
        settle(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(new File(FileUtils2.getAppDir(), "jd_jimi_sdk_1.5.0.apk").length() < 65536);
    }

    @Test
    public void orderWithoutTrackingOpensTheTrackerWithNoSteps() throws Exception {
        MainActivity main = openMain("qianjiu");
        main.findViewById(R.id.chatting_bar_ext_logistics_layout).performClick();
        waitUntil(() -> shows(main, "工作日送货"));
        View row = row(main, main.mAdapter.getCount() - 1);
        row.findViewById(R.id.item_msg_left_order_list_load_more_tv).performClick();
        ViewGroup orders = (ViewGroup) row.findViewById(R.id.item_msg_left_order_list_extral_ll);
        orders.getChildAt(2).findViewById(R.id.item_msg_order_list_extral_order_detail_btn).performClick();
        OrderTrackerActivity tracker = follow(main, OrderTrackerActivity.class);
        assertEquals("202402050011", ((TextView) tracker.findViewById(R.id.activity_order_tracker_delivery_id_tv)).getText().toString());
        settle(main);
        assertEquals(0, ((ViewGroup) tracker.findViewById(R.id.activity_order_tracker_delivery_detail_ll)).getChildCount());
        assertEquals(View.VISIBLE, tracker.findViewById(R.id.activity_order_tracker_real_sv).getVisibility());
    }
}
