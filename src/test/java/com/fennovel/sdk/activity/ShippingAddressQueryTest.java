package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.widget.DeliveryGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's delivery query: the "配送服务" extension opens the address picker
 * (ActivityShippingAddressQuery), whose chosen address comes back as a delivery services card.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingAddressQueryTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void fullAddressShowsItsServicesAndATapExplainsOne() throws Exception {
        ActivityController<ActivityJimiChat> chat = chat();
        ActivityShippingAddressQuery picker = openPicker(chat);
        for (String name : new String[] {"广东", "深圳市", "南山区", "南头街道"}) {
            pick(picker, name);
        }
        List<String> services = cardServices(chat, picker, "广东 深圳市 南山区 南头街道");
        assertEquals("[标准配送]", services.toString());

        DeliveryGridView grid = grids(chat.get().findViewById(R.id.activity_chatting_lv)).get(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitUntil(() -> rows(chat.get()).toString().contains("下单后1-3天内送达。"));
    }

    @Test
    public void areaWithoutTownsEndsTheWalk() throws Exception {
        ActivityController<ActivityJimiChat> chat = chat();
        ActivityShippingAddressQuery picker = openPicker(chat);
        for (String name : new String[] {"广东", "广州市", "越秀区"}) {
            pick(picker, name);
        }
        assertEquals("[次日达, 自提]", cardServices(chat, picker, "广东 广州市 越秀区").toString());
    }

    @Test
    public void serverErrorShowsTheTipAndALaterTapStillWorks() throws Exception {
        ActivityShippingAddressQuery picker = openPicker(chat());
        pick(picker, "广东");
        pick(picker, "广州市");
        pick(picker, "番禺区");
        waitUntil(() -> picker.getString(R.string.deliver_default_error_tips).equals(ShadowToast.getTextOfLatestToast()));
        pick(picker, "天河区");
        listShows(picker, "石牌街道");

        // the header of a chosen level brings back that level's choices
        View city = picker.findViewById(R.id.activity_address_result_tv2);
        assertEquals("广州市", ((TextView) city).getText().toString());
        city.performClick();
        listShows(picker, "深圳市");
        assertEquals(View.GONE, city.getVisibility());
        pick(picker, "深圳市");
        listShows(picker, "南山区");
    }

    /** The chat screen of a user whose extension panel offers the delivery query. */
    private static ActivityController<ActivityJimiChat> chat() throws Exception {
        ActivityController<ActivityJimiChat> chat = start(ActivityJimiChat.class, nextStarted(start(ActivityShadow.class, login("zhangsan")).get()));
        waitUntil(() -> !rows(chat.get()).isEmpty());
        return chat;
    }

    /** Taps the extension button and its "配送服务" item; starts the picker with the Intent sent. */
    private static ActivityShippingAddressQuery openPicker(ActivityController<ActivityJimiChat> chat) throws Exception {
        chat.get().findViewById(R.id.chatting_bar_ext_ib).performClick();
        View ext = chat.get().findViewById(R.id.chatting_bottom_ext_file_ext_flowlayout);
        waitUntil(() -> child(ext, "配送服务") != null);
        child(ext, "配送服务").performClick();
        ActivityShippingAddressQuery picker = start(ActivityShippingAddressQuery.class, nextStarted(chat.get())).get();
        chat.pause().stop();
        return picker;
    }

    /** Waits for the picker's list to show name, then taps that row. */
    private static void pick(ActivityShippingAddressQuery picker, String name) throws Exception {
        listShows(picker, name);
        child(picker.findViewById(R.id.activity_address_query_lv), name).performClick();
    }

    private static void listShows(ActivityShippingAddressQuery picker, String name) throws Exception {
        waitUntil(() -> child(picker.findViewById(R.id.activity_address_query_lv), name) != null);
    }

    /** Waits for the picker to close, returns to the chat and waits for the card of address. */
    private static List<String> cardServices(ActivityController<ActivityJimiChat> chat, ActivityShippingAddressQuery picker,
            String address) throws Exception {
        waitUntil(picker::isFinishing);
        chat.restart().start().resume();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows(chat.get()).toString().contains(address);
        });
        View list = chat.get().findViewById(R.id.activity_chatting_lv);
        layOut(list);
        List<DeliveryGridView> grids = grids(list);
        assertEquals(1, grids.size());
        List<String> services = new ArrayList<>();
        for (int i = 0; i < grids.get(0).getChildCount(); i++) {
            services.add(text(grids.get(0).getChildAt(i)).trim());
        }
        return services;
    }

    /** The laid-out child of list that shows text, or null. */
    private static View child(View list, String text) {
        layOut(list);
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (text(((ViewGroup) list).getChildAt(i)).trim().equals(text)) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        return null;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 8000);
    }

    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + " " : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static List<DeliveryGridView> grids(View view) {
        List<DeliveryGridView> grids = new ArrayList<>();
        if (view instanceof DeliveryGridView) {
            grids.add((DeliveryGridView) view);
        }
        for (int i = 0; view instanceof ViewGroup && !(view instanceof GridView) && i < ((ViewGroup) view).getChildCount(); i++) {
            grids.addAll(grids(((ViewGroup) view).getChildAt(i)));
        }
        return grids;
    }
}
