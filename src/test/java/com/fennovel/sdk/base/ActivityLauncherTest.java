package com.fennovel.sdk.base;

import static com.fennovel.sdk.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.fennovel.sdk.JumpHelper;
import com.fennovel.sdk.R;
import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.activity.ActivityLogin;
import com.jingdong.jdsdk.utils.SerializableContainer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The host app's jumps: product detail, wallet and web page, each starting its Intent. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void productDetailWalletAndWebPageStartTheirIntents() throws Exception {
        Activity from = start(ActivityLogin.class, null).get();
        ActivityLauncher.showJdAppProductDetailActivity2(from, "100001");
        Intent product = shadowOf(from).getNextStartedActivity();
        assertEquals(Uri.parse("jingdong://productdetail"), product.getData());
        assertEquals("100001", product.getStringExtra("id"));
        assertEquals("productDetail", product.getStringExtra("des"));

        ActivityLauncher.showWalletActivity2(from);
        Intent wallet = shadowOf(from).getNextStartedActivity();
        assertEquals(Uri.parse("jingdong://mywallet"), wallet.getData());
        assertTrue(wallet.getBooleanExtra("flag", false));

        ActivityLauncher.showJdAppActivityWeb2(from, "https://chat.example/m/");
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(Uri.parse("jingdong://webactivity"), web.getData());
        assertEquals("https://chat.example/m/", ((SerializableContainer) web.getSerializableExtra("urlParamMap")).map.get("to"));

        JumpHelper.jumpToProductDetail(from, "100001");
        Intent app = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("openapp.jdmobile", app.getData().getScheme());
        assertEquals("100001", new JSONObject(app.getData().getQueryParameter("params")).getString("skuId"));
    }

    @Test
    public void aJumpNoAppAnswersShowsTheFailureOnTheChat() throws Exception {
        ActivityJimiChat chat = openChat("zhangsan");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ActivityLauncher.showWalletActivity2(chat);
        waitUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        assertEquals("跳转失败", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
    }
}
