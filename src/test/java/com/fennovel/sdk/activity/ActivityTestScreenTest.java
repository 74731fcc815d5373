package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static org.junit.Assert.assertEquals;

import com.fennovel.sdk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ActivityTest, the request test screen: one button per request, each reply shown as a toast. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTestScreenTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    /** The SDK signed in (pin and session known), then the test screen. */
    static ActivityTest open() throws Exception {
        openChat("zhangsan");
        return start(ActivityTest.class, null).get();
    }

    /** Runs the click and returns the first toast that follows it and contains text. */
    static String toast(Runnable click, String text) throws Exception {
        int before = ShadowToast.shownToastCount();
        click.run();
        String[] shown = new String[1];
        waitUntil(() -> ShadowToast.shownToastCount() > before && (shown[0] = ShadowToast.getTextOfLatestToast()).contains(text));
        return shown[0];
    }

    static String click(ActivityTest screen, int button, String text) throws Exception {
        return toast(() -> screen.findViewById(button).performClick(), text);
    }

    @Test
    public void afterLoginEachButtonShowsItsReply() throws Exception {
        ActivityTest screen = open();
        click(screen, R.id.login, "张三您好");
        click(screen, R.id.order_bt, "202401150001");
        click(screen, R.id.orderTrack, "您的订单已出库");
        click(screen, R.id.ask, "您可以在“我的订单-订单详情”中修改收货地址");
        click(screen, R.id.prefix, "我的订单到哪了");
        for (int button : new int[] { R.id.address, R.id.delivery, R.id.forturn, R.id.joke, R.id.poem, R.id.weather, R.id.buriedPoint })
            click(screen, button, "\"code\":1");
    }

    @Test
    public void anAnswerTypeTheScreenDoesNotKnowShowsTheDataError() throws Exception {
        ActivityTest screen = open();
        assertEquals(screen.getString(R.string.ask_data_error),
                toast(() -> ActivityTest.requestAsk(screen, "讲个笑话"), screen.getString(R.string.ask_data_error)));
    }
}
