package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.jingdong.jdsdk.utils.SerializableContainer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The program's start: entry screen → ActivityShadow (route, domain, login) → chat screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void pinOpensTheChatWithTheWelcome() throws Exception {
        ActivityJimiChat chat = openChat("zhangsan");
        waitUntil(() -> rows(chat).toString().contains("张三您好，我是JIMI"));
    }

    @Test
    public void emptyPinStaysOnTheEntryScreenWithAnError() throws Exception {
        ActivityLogin login = start(ActivityLogin.class, null).get();
        login.findViewById(R.id.login).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(login.getString(R.string.pin_null_tip), ((TextView) login.findViewById(R.id.pin)).getError().toString());
    }

    @Test
    public void entryWithoutSourceShowsTheTipAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShadow.class).putExtra("pin", "zhangsan");
        ActivityShadow shadow = start(ActivityShadow.class, intent).get();
        assertTrue(shadow.isFinishing());
        assertEquals(shadow.getString(R.string.pin_null_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownPinIsRefusedAndTheEntryCloses() throws Exception {
        ActivityShadow shadow = start(ActivityShadow.class, login("nobody")).get();
        waitUntil(shadow::isFinishing);
        assertNull(shadowOf(shadow).getNextStartedActivity());
    }

    @Test
    public void mPageUserIsSentToTheHostAppsWebPage() throws Exception {
        ActivityShadow shadow = start(ActivityShadow.class, login("zhaoliu")).get();
        Intent web = nextStarted(shadow);
        assertEquals("jingdong://webactivity", web.getDataString());
        SerializableContainer page = (SerializableContainer) web.getSerializableExtra("urlParamMap");
        assertTrue(page.map.get("to").startsWith("https://chat.example/m/"));
    }

    @Test
    public void typedQuestionShowsTheUsersBubbleAndTheAnswer() throws Exception {
        ActivityJimiChat chat = openChat("zhangsan");
        waitUntil(() -> rows(chat).toString().contains("您好"));
        ask(chat, "怎么修改收货地址");
        waitUntil(() -> rows(chat).toString().contains("您可以在“我的订单-订单详情”中修改收货地址"));
        assertTrue(rows(chat).toString().contains("怎么修改收货地址"));
    }
}
