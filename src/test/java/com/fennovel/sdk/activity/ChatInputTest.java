package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static com.fennovel.sdk.activity.ChatAnswersTest.bind;
import static com.fennovel.sdk.activity.ChatAnswersTest.chat;
import static com.fennovel.sdk.activity.ChatAnswersTest.row;
import static com.fennovel.sdk.activity.ChatAnswersTest.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fennovel.sdk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** What the user types on the chat screen: prefix suggestions, smileys, copy and resend. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    /** Turns the device's network on or off (the connectivity the app asks for). */
    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(on);
    }

    @Test
    public void prefixSuggestionTapAsksIt() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ((EditText) chat.findViewById(R.id.chatting_custom_et)).setText("怎么修");
        View pop = chat.findViewById(R.id.jimi_prefix_ll);
        waitUntil(() -> pop.getVisibility() == View.VISIBLE);
        view(pop, "怎么修改收货地址").performClick();
        waitUntil(() -> rows(chat).toString().contains("怎么修改收货地址, 订单未出库前，您可以在“我的订单-订单详情”中修改收货地址。"));
    }

    @Test
    public void closedPrefixStaysMuted() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        EditText input = (EditText) chat.findViewById(R.id.chatting_custom_et);
        input.setText("怎么修");
        View pop = chat.findViewById(R.id.jimi_prefix_ll);
        waitUntil(() -> pop.getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.jimi_prefix_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pop.getVisibility());
        input.setText("退货流");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, pop.getVisibility());
        }
    }

    @Test
    public void smileyPanelInsertsAndDeletesAndTheBubbleShowsIt() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        chat.findViewById(R.id.chatting_bar_right_smiley_ib).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chatting_bottom_ext_smiley_ll).getVisibility());
        ViewPager pager = (ViewPager) chat.findViewById(R.id.chatting_bottom_ext_smiley_vp);
        GridView grid = (GridView) ((View) pager.getAdapter().instantiateItem(pager, 0)).findViewById(R.id.chatting_smily_gridview);
        EditText input = (EditText) chat.findViewById(R.id.chatting_custom_et);
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 0, 0);
        assertEquals("#E-s05#E-s31", input.getText().toString());
        grid.performItemClick(null, grid.getCount() - 1, 0);
        assertEquals("#E-s05", input.getText().toString());
        chat.findViewById(R.id.chatting_bar_send_ib).performClick();
        row(chat, "还没有学会回答“#E-s05”");
        TextView bubble = view(bind(chat, rows(chat).indexOf("#E-s05")), "#E-s05");
        assertEquals(1, ((Spanned) bubble.getText()).getSpans(0, 6, ImageSpan.class).length);
    }

    @Test
    public void longPressCopiesTheMessage() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ask(chat, "怎么修改收货地址");
        String answer = "订单未出库前，您可以在“我的订单-订单详情”中修改收货地址。";
        row(chat, answer).findViewById(R.id.item_msg_left_request_text_rl).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(answer, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void questionSentOfflineShowsTheFailButtonAndATapResendsIt() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        network(false);
        ask(chat, "怎么修改收货地址");
        View fail = row(chat, "怎么修改收货地址").findViewById(R.id.item_msg_right_question_text_sendfail_ib);
        assertEquals(View.VISIBLE, fail.getVisibility());
        network(true);
        fail.performClick();
        waitUntil(() -> rows(chat).toString().contains("订单未出库前"));
        assertEquals(1, Collections.frequency(rows(chat), "怎么修改收货地址"));
        assertEquals(View.GONE, row(chat, "怎么修改收货地址").findViewById(R.id.item_msg_right_question_text_sendfail_ib).getVisibility());
    }
}
