package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static com.fennovel.sdk.activity.ChatAnswersTest.chat;
import static com.fennovel.sdk.activity.ChatAnswersTest.row;
import static com.fennovel.sdk.activity.ChatAnswersTest.toast;
import static com.fennovel.sdk.activity.ChatAnswersTest.view;
import static com.fennovel.sdk.activity.ChatInputTest.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.fragment.FragmentInviteEvaluate;
import com.fennovel.sdk.fragment.FragmentLoading;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The extension grid of the chat screen's bottom panel and what each of its items does. */
@RunWith(RobolectricTestRunner.class)
public class ChatExtensionsTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    /** The grid's items, each bound through the grid's own adapter (the ext button opens it). */
    static List<View> grid(ActivityJimiChat chat) {
        if (chat.findViewById(R.id.chatting_bottom_ext_file_ext_fl).getVisibility() != View.VISIBLE) {
            chat.findViewById(R.id.chatting_bar_ext_ib).performClick();
        }
        return items((RecyclerView) chat.findViewById(R.id.chatting_bottom_ext_file_ext_flowlayout));
    }

    /** Taps the grid item with that label. */
    static void ext(ActivityJimiChat chat, String label) {
        for (View item : grid(chat)) {
            if (view(item, label) != null) {
                item.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsTheSessionsComponents() throws Exception {
        List<String> labels = new ArrayList<>();
        for (View item : grid(chat("lisi"))) {
            labels.add(((TextView) item.findViewById(R.id.extend_function_text)).getText().toString());
        }
        assertEquals(Arrays.asList("JIMI对诗", "讲笑话", "满意度"), labels);
    }

    @Test
    public void poemWeatherFortuneAndJokeEachAnswerWithARow() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ext(chat, "JIMI对诗");
        waitUntil(() -> rows(chat).get(1).equals("床前明月光，疑是地上霜。举头望明月，低头思故乡。"));
        Thread.sleep(1000); // the grid takes one tap a second
        ext(chat, "知天气");
        waitUntil(() -> rows(chat).size() == 3 && rows(chat).get(2).startsWith("北京今天晴"));
        Thread.sleep(1000);
        ext(chat, "今日运势");
        waitUntil(() -> rows(chat).size() == 4 && rows(chat).get(3).startsWith("今日运势："));
        Thread.sleep(1000);
        ext(chat, "讲笑话");
        waitUntil(() -> rows(chat).size() == 5 && rows(chat).get(4).startsWith("顾客：你们的快递为什么这么快？"));
    }

    @Test
    public void myJimiOpensTheWebScreen() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ext(chat, "我的JIMI");
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("https://chat.example/app/myJimi?source=main", web.getStringExtra("url"));
        assertEquals("我的JIMI", web.getStringExtra("title"));
    }

    @Test
    public void orderOpensTheHostsOrders() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ext(chat, "订单跟踪");
        assertEquals("jingdong://orderlist", shadowOf(chat).getNextStartedActivity().getDataString());
    }

    @Test
    public void satisfyRatesThroughTheDialogAndAnswersTheInvite() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ask(chat, "我要评价JIMI");
        row(chat, "您对小Jimi的服务还满意吗？");
        ext(chat, "满意度");
        String tag = FragmentInviteEvaluate.class.getName();
        waitUntil(() -> chat.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getView().findViewById(R.id.fragment_evaluate_ok_btn).performClick();
        waitUntil(() -> rows(chat).get(3).startsWith(chat.getString(R.string.title_invite_result_ok)));
        assertEquals(chat.getString(R.string.jimi_chat_comments_success), toast());
    }

    @Test
    public void aSecondLoadingBeforeTheFirstAnswerLeavesNoSpinnerOnceBothAnswer() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        chat.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        chat.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        chat.dismissLoading();
        chat.dismissLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(chat.getSupportFragmentManager().findFragmentByTag(FragmentLoading.class.getName()));
    }

    @Test
    public void offlineItemShowsTheNoNetworkTip() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        network(false);
        ext(chat, "JIMI对诗");
        assertEquals(chat.getString(R.string.no_network_short_tips), toast());
        assertNull(shadowOf(chat).getNextStartedActivity());
    }
}
