package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.config.SdkConfig;
import com.fennovel.sdk.monitor.ActivityDebugMonitor;
import com.fennovel.sdk.monitor.ActivityDebugMonitorHTTP;
import com.fennovel.sdk.monitor.ActivityDebugMonitorHTTPDetail;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** The second line: the broadcast com.jd.start.jd.jimi → JimiBroadcastReceiver → MainActivity and its jobs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    /** Sends the broadcast as a host app would and opens the MainActivity the receiver starts. */
    static MainActivity openMain(Intent broadcast) throws Exception {
        StandInServer.signIn(broadcast.getStringExtra("pin"));
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(broadcast.setAction("com.jd.start.jd.jimi"));
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return start(MainActivity.class, started[0]).get();
    }

    /** MainActivity of a signed-in user, once the welcome shows. */
    static MainActivity openMain(String pin) throws Exception {
        MainActivity main = openMain(new Intent().putExtra("pin", pin));
        waitUntil(() -> rowsOf(main).toString().contains("您好，我是JIMI"));
        return main;
    }

    /** Types a question and taps send. */
    static void ask(MainActivity main, CharSequence question) {
        ((TextView) main.findViewById(R.id.chatting_custom_et)).setText(question);
        main.findViewById(R.id.chatting_bar_send_ib).performClick();
    }

    /** Row i of the chat list as the list's own adapter builds and binds it. */
    static View row(MainActivity main, int i) {
        ListView list = (ListView) main.findViewById(R.id.activity_chatting_lv);
        return list.getAdapter().getView(i, null, list);
    }

    /** The texts each row of the chat list shows. */
    static List<String> rowsOf(MainActivity main) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < main.mAdapter.getCount(); i++) {
            StringBuilder text = new StringBuilder();
            collectText(row(main, i), text);
            rows.add(text.toString().trim());
        }
        return rows;
    }


    static boolean shows(MainActivity main, String text) {
        return rowsOf(main).toString().contains(text);
    }

    @Test
    public void broadcastOpensMainWithTheWelcomeAndTheCommonQuery() throws Exception {
        MainActivity main = openMain(new Intent().putExtra("pin", "zhangsan").putExtra("sku", "100001"));
        waitUntil(() -> shows(main, "张三您好，我是JIMI") && shows(main, "示例手机 X1 8GB+128GB ￥1999.00"));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void typedQuestionsShowTheAnswerByItsTag() throws Exception {
        MainActivity main = openMain("lisi");
        ask(main, "怎么修改收货地址");
        waitUntil(() -> shows(main, "订单未出库前，您可以在“我的订单-订单详情”中修改收货地址。"));
        ask(main, "推荐一款手机");
        waitUntil(() -> shows(main, "示例手机 X1 8GB+128GB ￥1999.00"));
        ask(main, "支付常见问题");
        waitUntil(() -> shows(main, "以下是支付相关的常见问题： 支持哪些支付方式？"));
        int fold = main.mAdapter.getCount() - 1;
        ((ViewGroup) row(main, fold).findViewById(R.id.item_msg_left_request_tag_three_btn_ll)).getChildAt(0).performClick();
        assertEquals("支持在线支付、货到付款和公司转账。", rowsOf(main).get(fold + 1));
        assertTrue(rowsOf(main).contains("推荐一款手机"));
    }

    @Test
    public void hintButtonsShowPoemWeatherJokeAndTodaysLuck() throws Exception {
        MainActivity main = openMain("zhangsan");
        main.findViewById(R.id.chatting_bar_ext_ib).performClick();
        for (int id : new int[] { R.id.chatting_bar_ext_duishi_layout, R.id.chatting_bar_ext_weather_layout,
                R.id.chatting_bar_ext_joke_layout, R.id.chatting_bar_ext_today_lucky_layout }) {
            int rows = main.mAdapter.getCount();
            main.findViewById(id).performClick();
            waitUntil(() -> main.mAdapter.getCount() > rows + (id == R.id.chatting_bar_ext_today_lucky_layout ? 1 : 0));
        }
        String rows = rowsOf(main).toString();
        assertTrue(rows, rows.contains("JIMI出上句，请您对下句："));
        assertTrue(rows, rows.contains("想知道北京的天气吗？点击“天气”，JIMI为您播报。"));
        assertTrue(rows, rows.contains("想听笑话吗？对JIMI说“笑话”，JIMI讲给您听。"));
        assertTrue(rows, rows.contains("今日运势, 今日运势："));
    }

    @Test
    public void commentDialogAnswersThePendingInvite() throws Exception {
        MainActivity main = openMain("zhangsan");
        ask(main, "我要评价JIMI");
        waitUntil(() -> shows(main, "您对小Jimi的服务还满意吗？ 满意 不满意"));
        main.findViewById(R.id.title_right_comments_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comments_bad_rb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comments_ok_btn).performClick();
        waitUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> shows(main, "我会努力好好学习，期待几天后再来看我！"));
        assertTrue(!shows(main, "满意 不满意"));
        main.findViewById(R.id.title_right_comments_btn).performClick();
        assertEquals("您已经提交过评价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteRowYesThanksTheUser() throws Exception {
        MainActivity main = openMain("lisi");
        ask(main, "我要评价JIMI");
        waitUntil(() -> shows(main, "满意 不满意"));
        row(main, main.mAdapter.getCount() - 1).findViewById(R.id.invit_comments_ok_btn).performClick();
        waitUntil(() -> shows(main, "谢谢，我会再接再厉，更好的服务大家滴！"));
        assertTrue(!shows(main, "满意 不满意"));
    }

    @Test
    public void liveAgentBarJumpsToTheIm() throws Exception {
        MainActivity main = openMain("zhangsan");
        int hour = LocalTime.now().getHour();
        int expected = hour >= 8 && hour < 22 ? View.VISIBLE : View.INVISIBLE;// the stand-in's IM hours
        View bar = main.findViewById(R.id.title_right_ll);
        waitUntil(() -> bar.getVisibility() == expected);
        main.findViewById(R.id.title_right_btn).performClick();
        Intent im = shadowOf(main).getNextStartedActivity();
        assertEquals("android.intent.action.aura.im", im.getAction());
        assertEquals("com.jd.start.jd.im.dd.ask", im.getStringExtra("action"));
        assertEquals("zhangsan", im.getStringExtra("pin"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void smileyPanelInsertsAndTheQuestionShowsTheImage() throws Exception {
        MainActivity main = openMain("zhangsan");
        main.findViewById(R.id.chatting_bar_left_smily_ib).performClick();
        GridView[] grid = new GridView[1];
        waitUntil(() -> (grid[0] = (GridView) main.findViewById(R.id.chatting_smily_gridview)) != null);
        TextView input = (TextView) main.findViewById(R.id.chatting_custom_et);
        grid[0].performItemClick(null, 0, 0);
        grid[0].performItemClick(null, 1, 1);
        grid[0].performItemClick(null, grid[0].getAdapter().getCount() - 1, 0);
        assertEquals(1, ((Spanned) input.getText()).getSpans(0, input.length(), ImageSpan.class).length);
        main.findViewById(R.id.chatting_bar_send_ib).performClick();
        TextView question = (TextView) row(main, main.mAdapter.getCount() - 1).findViewById(R.id.item_msg_right_question_text_tv);
        assertEquals(1, ((Spanned) question.getText()).getSpans(0, question.length(), ImageSpan.class).length);
    }

    @Test
    public void noNetworkShowsTheTooltipWhichOpensTheWirelessSettings() throws Exception {
        MainActivity main = openMain("zhangsan");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        View tooltip = main.findViewById(R.id.roof_state_tooltip);
        waitUntil(() -> tooltip.getVisibility() == View.VISIBLE);
        assertEquals("网络请求失败,请检查您的网络", ((TextView) main.findViewById(R.id.roof_state_tooltip_text)).getText().toString());
        tooltip.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void debugCommandOpensTheMonitorAndItsHttpLog() throws Exception {
        MainActivity main = openMain("zhangsan");
        ask(main, SdkConfig.debugCommand);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDebugMonitor.class.getName(), intent.getComponent().getClassName());
        Activity monitor = start(ActivityDebugMonitor.class, intent).get();
        monitor.findViewById(R.id.go_http).performClick();
        Activity http = start(ActivityDebugMonitorHTTP.class, shadowOf(monitor).getNextStartedActivity()).get();
        ListView list = (ListView) http.findViewById(R.id.vListView);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        Activity detail = start(ActivityDebugMonitorHTTPDetail.class, shadowOf(http).getNextStartedActivity()).get();
        assertTrue(((TextView) detail.findViewById(R.id.detail)).getText().toString().startsWith("业务类型:  iep_login"));
        assertTrue(((TextView) detail.findViewById(R.id.detail_text)).getText().toString().startsWith("GET /cookie/generateCookieNew?"));
    }
}
