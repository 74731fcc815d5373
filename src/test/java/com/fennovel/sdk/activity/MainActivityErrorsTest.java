package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static com.fennovel.sdk.activity.MainActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.fennovel.sdk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules and error paths of the MainActivity line: entry checks, login refusal, no IM, no network. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityErrorsTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void refusedLoginShowsItsDialogAndOkCloses() throws Exception {
        MainActivity main = openMain(new Intent().putExtra("pin", "nobody"));
        waitUntil(() -> main.mDialog != null && main.mDialog.findViewById(R.id.dialog_alart_ok_btn) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("网络访问异常, 请稍后再试", ((TextView) dialog.findViewById(R.id.dialog_alart_msg)).getText().toString());
        dialog.findViewById(R.id.dialog_alart_ok_btn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startWithoutTheBroadcastsActionCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pin", "zhangsan");
        MainActivity main = start(MainActivity.class, intent).get();
        assertTrue(main.isFinishing());
        assertNull(main.mTRequestLogin);
    }

    @Test
    public void withoutTheImAppTheJumpAsksToInstallIt() throws Exception {
        MainActivity main = openMain("zhangsan");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.title_right_btn).performClick();
        assertEquals("com.jd.IM_JIMI_SEND_INSTALL_IM", shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        assertTrue(main.isFinishing());
    }

    @Test
    public void popWaiterEntryClosesInsteadOfJumping() throws Exception {
        MainActivity main = openMain(new Intent().putExtra("pin", "zhangsan").putExtra("waiterIsPop", true));
        main.findViewById(R.id.title_right_btn).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineQuestionWaitsWithItsResendButton() throws Exception {
        MainActivity main = openMain("lisi");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = cm.getAllNetworkInfo();
        for (NetworkInfo network : networks) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        ask(main, "怎么修改收货地址");
        waitUntil(() -> main.findViewById(R.id.roof_state_tooltip).getVisibility() == View.VISIBLE);
        int question = main.mAdapter.getCount() - 1;
        View resend = row(main, question).findViewById(R.id.item_msg_right_question_text_sendfail_ib);
        assertEquals(View.VISIBLE, resend.getVisibility());
        for (NetworkInfo network : networks) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
        }
        resend.performClick();
        waitUntil(() -> shows(main, "订单未出库前，您可以在“我的订单-订单详情”中修改收货地址。"));
        assertEquals(View.GONE, row(main, question).findViewById(R.id.item_msg_right_question_text_sendfail_ib).getVisibility());
    }
}
