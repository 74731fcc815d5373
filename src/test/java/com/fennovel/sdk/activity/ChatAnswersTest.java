package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.sdk.JimiSession;
import com.fennovel.sdk.R;
import com.fennovel.sdk.fragment.FragmentNoTitle;
import com.jingdong.jdsdk.utils.SerializableContainer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The answer cards of the chat screen (ask replies of the stand-in) and what a tap on them does. */
@RunWith(RobolectricTestRunner.class)
public class ChatAnswersTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    /** The chat screen of pin, once its welcome shows. */
    static ActivityJimiChat chat(String pin) throws Exception {
        ActivityJimiChat chat = openChat(pin);
        waitUntil(() -> rows(chat).toString().contains("您好"));
        return chat;
    }

    /** The last row showing text, once it shows. */
    static View row(Activity chat, String text) throws Exception {
        waitUntil(() -> rows(chat).toString().contains(text));
        List<String> rows = rows(chat);
        int i = rows.size() - 1;
        while (!rows.get(i).contains(text)) {
            i--;
        }
        return bind(chat, i);
    }

    /** Row i, bound through the list's own adapter. */
    static View bind(Activity chat, int i) {
        return item((RecyclerView) chat.findViewById(R.id.activity_chatting_lv), i);
    }

    /** The text view under root that shows text, or null. */
    static TextView view(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = view(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the link or phone number over text in the row's text. */
    static void tap(View row, String text) {
        TextView view = view(row, text);
        Spanned spanned = (Spanned) view.getText();
        int at = spanned.toString().indexOf(text);
        spanned.getSpans(at, at + text.length(), ClickableSpan.class)[0].onClick(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, plain or with the screen's own toast view. */
    static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        TextView message = view == null ? null : (TextView) view.findViewById(R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void imageTapBrowsesThePicturesFromThatOne() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ask(chat, "退货流程是什么");
        row(chat, "退货流程如下图所示").findViewById(R.id.item_msg_left_request_img_btn_ll_img2).performClick();
        ActivityPictureBrowsing browsing = start(ActivityPictureBrowsing.class, shadowOf(chat).getNextStartedActivity()).get();
        TextView indicator = (TextView) browsing.findViewById(R.id.activity_picture_browsing_tv);
        assertEquals("2/3", indicator.getText().toString());
        ((ViewPager) browsing.findViewById(R.id.activity_picture_browsing_vp)).setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
    }

    @Test
    public void foldItemTapAsksThatItem() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ask(chat, "支付常见问题");
        view(row(chat, "以下是支付相关的常见问题"), "付款后多久发货？").performClick();
        waitUntil(() -> rows(chat).toString().contains("一般在付款后24小时内出库。"));
    }

    @Test
    public void feedbackTapSendsTheFeedback() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ask(chat, "我要投诉建议");
        view(row(chat, "请选择您要反馈的问题类型"), "配送太慢").performClick();
        waitUntil(() -> rows(chat).toString().contains("已收到您关于“配送太慢”的反馈（配送问题）"));
    }

    @Test
    public void productNameOpensTheProductAndChangeShowsTheNext() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ask(chat, "推荐一款手机");
        View card = row(chat, "为您推荐以下商品");
        view(card, "示例手机 X1 8GB").performClick();
        Intent product = shadowOf(chat).getNextStartedActivity();
        assertEquals("jingdong://productdetail", product.getDataString());
        assertEquals("100001", product.getStringExtra("id"));
        card.findViewById(R.id.main_activity_item_msg_recommend_product_change_btn).performClick();
        assertNotNull(view(card, "示例手机 X1 Pro"));
        assertNull(view(card, "示例手机 X1 8GB"));
    }

    @Test
    public void phoneLineTapAsksThenDials() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ask(chat, "客服电话是多少");
        tap(row(chat, "400-000-0000"), "400-000-0000");
        DialogFragment dialog = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(FragmentNoTitle.class.getName());
        assertEquals("400-000-0000", ((TextView) dialog.getView().findViewById(R.id.fragment_content)).getText().toString());
        dialog.getView().findViewById(R.id.fragment_evaluate_ok_btn).performClick();
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void humanAgentLineOpensTheHostChat() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ask(chat, "转人工客服");
        tap(row(chat, "点击我的人工客服"), "人工客服");
        Intent dd = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.jd.start.jd.im.dd.ask", dd.getAction());
        assertEquals("zhangsan", dd.getStringExtra("pin"));
    }

    @Test
    public void answerLinksOpenTheirScreens() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ask(chat, "帮助中心在哪");
        tap(row(chat, "常见问题请看帮助中心"), "帮助中心");
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("https://chat.example/m/help.html", web.getStringExtra("url"));
        ask(chat, "我的预约");
        tap(row(chat, "请点击我的预约查看"), "我的预约");
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals("jingdong://webactivity", page.getDataString());
        assertEquals("https://home.m.shop.example/user/preSells.action",
                ((SerializableContainer) page.getSerializableExtra("urlParamMap")).map.get("to"));
        ask(chat, "我的钱包");
        View wallet = row(chat, "请点击我的钱包查看余额");
        tap(wallet, "我的钱包");
        assertEquals("jingdong://mywallet", shadowOf(chat).getNextStartedActivity().getDataString());
        tap(wallet, "我的订单");
        assertEquals("jingdong://orderlist", shadowOf(chat).getNextStartedActivity().getDataString());
    }

    @Test
    public void inviteAnswerTakesTheInviteRowAndASecondIsRefused() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ask(chat, "我要评价JIMI");
        row(chat, "您对小Jimi的服务还满意吗？").findViewById(R.id.invit_comments_cancel_btn).performClick();
        waitUntil(() -> rows(chat).get(3).startsWith(chat.getString(R.string.title_invite_result_cancel)));
        assertEquals(4, rows(chat).size());
        ask(chat, "我要评价JIMI");
        row(chat, "您对小Jimi的服务还满意吗？").findViewById(R.id.invit_comments_ok_btn).performClick();
        String invited = chat.getString(R.string.title_invite_evaluate_invited);
        waitUntil(() -> rows(chat).get(rows(chat).size() - 1).equals(invited));
        assertEquals(invited, toast());
    }

    @Test
    public void testCommandFeedbackEntriesSendTheirOwnClass() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        ask(chat, "###fb");
        view(row(chat, "问题5"), "问题5").performClick();
        waitUntil(() -> rows(chat).toString().contains("已收到您关于“问题5”的反馈（地方撒旦飞洒地方）"));
    }

    @Test
    public void askErrorCodeShowsTheAskError() throws Exception {
        ActivityJimiChat chat = chat("zhangsan");
        JimiSession.getInstance().domain = "sessionKey=ended";
        ask(chat, "怎么修改收货地址");
        waitUntil(() -> rows(chat).toString().contains(chat.getString(R.string.ask_error)));
    }
}
