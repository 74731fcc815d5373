package com.fennovel.sdk.base;

import static com.fennovel.sdk.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;

import android.content.Intent;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.activity.ActivityShadow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** ActivityBase saves the session on stop and restores it when the process comes back. */
@RunWith(RobolectricTestRunner.class)
public class SessionRestoreTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void chatRecreatedAfterProcessDeathRestoresTheSessionAndStillAnswers() throws Exception {
        Intent chatIntent = nextStarted(start(ActivityShadow.class, login("zhangsan")).get());
        ActivityController<ActivityJimiChat> first = start(ActivityJimiChat.class, chatIntent);
        waitUntil(() -> !rows(first.get()).isEmpty());
        first.pause().stop().destroy();

        JimiSession session = JimiSession.getInstance();
        session.pin = null;
        session.domain = null;
        session.domainName = null;
        session.componentList = null;

        ActivityJimiChat again = start(ActivityJimiChat.class, chatIntent).get();
        waitUntil(() -> rows(again).toString().contains("张三您好"));
        assertArrayEquals(new String[] {"order", "delivery", "poem", "weather", "joke", "fortune", "satisfy", "myJimi"},
                session.componentList);
    }
}
