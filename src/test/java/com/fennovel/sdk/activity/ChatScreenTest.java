package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static com.fennovel.sdk.activity.ChatAnswersTest.chat;
import static com.fennovel.sdk.activity.ChatAnswersTest.view;
import static com.fennovel.sdk.activity.ChatInputTest.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennovel.sdk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stubs.server.StandInServer;

/** The chat screen's frame: the human-agent icon, the no-network banner, the newhand tip, panels. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    /** Whether the chat screen has logged a line containing text. */
    static boolean logged(String text) {
        return ShadowLog.getLogsForTag(ActivityJimiChat.TAG).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void agentIconAfterTheConfigOpensTheHostChatAndRecordsTheClick() throws Exception {
        StandInServer.signIn("zhangsan");
        ActivityLogin login = start(ActivityLogin.class, null).get();
        ((TextView) login.findViewById(R.id.pin)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.sku)).setText("100001");
        login.findViewById(R.id.login).performClick();
        ActivityShadow shadow = start(ActivityShadow.class, shadowOf(login).getNextStartedActivity()).get();
        ActivityJimiChat chat = start(ActivityJimiChat.class, nextStarted(shadow)).get();
        waitUntil(() -> logged("<------ RequestKfConfig.onSuccess()"));
        View icon = chat.findViewById(R.id.toolbar_title_right);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Intent dd = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.jd.start.jd.im.dd.ask", dd.getAction());
        assertEquals("100001", dd.getStringExtra("productId"));
        assertEquals("示例手机 X1 8GB+128GB", dd.getStringExtra("pname"));
        waitUntil(() -> logged("RequestClickDDRecord OnEventListener.onSuccess():  responseContent.code = 1"));
    }

    @Test
    public void agentIconHidesWithoutAnAgent() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        waitUntil(() -> chat.findViewById(R.id.toolbar_title_right).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void noNetworkBannerFollowsTheConnection() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        String tip = chat.getString(R.string.no_network_short_tips);
        assertNull(view(chat.getWindow().getDecorView(), tip));
        network(false);
        chat.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        TextView banner = view(chat.getWindow().getDecorView(), tip);
        assertTrue(banner.isShown());
        network(true);
        chat.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(banner.isShown());
    }

    @Test
    public void newhandTipShowsUntilTapped() throws Exception {
        String text = "按住就可以和JIMI语音聊天啦";
        View tip = view(chat("zhangsan").getWindow().getDecorView(), text);
        while (!tip.hasOnClickListeners()) {
            tip = (View) tip.getParent();
        }
        tip.performClick();
        assertNull(view(chat("zhangsan").getWindow().getDecorView(), text));
    }

    @Test
    public void panelSwitchAddsNoRows() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        int before = rows(chat).size();
        chat.findViewById(R.id.chatting_bar_ext_ib).performClick();
        chat.findViewById(R.id.chatting_bar_right_smiley_ib).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, rows(chat).size());
    }
}
