package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennovel.sdk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The web screens: ActivityWeb (my JIMI from the chat) and ActivityWebJs with its JS object JimiMSdk. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    /** The web screen's android.webkit view inside the X5 stand-in. */
    static ShadowWebView page(View x5) {
        return shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5).getChildAt(0));
    }

    /** Runs the main looper with its clock, so the app's delayed posts run too. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** From the entry screen to the web screen login's entryWay 2 opens. */
    static ActivityWebJs openWebPage(String pin) throws Exception {
        ActivityShadow shadow = start(ActivityShadow.class, login(pin)).get();
        ActivityWebJs web = start(ActivityWebJs.class, nextStarted(shadow)).get();
        // the page starts loading, as the web view reports before the page's script runs
        ShadowWebView page = page(web.mWebview);
        page.getWebViewClient().onPageStarted((android.webkit.WebView) web.mWebview.getChildAt(0), page.getLastLoadedUrl(), null);
        return web;
    }

    @Test
    public void myJimiOpensTheWebScreenWithItsTitle() throws Exception {
        ActivityJimiChat chat = openChat("zhangsan");
        waitUntil(() -> rows(chat).toString().contains("您好"));
        chat.myJimi();
        ActivityWeb web = start(ActivityWeb.class, nextStarted(chat)).get();
        ShadowWebView page = page(web.findViewById(R.id.activity_webview_web));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("https://chat.example/app/myJimi?source="));
        assertEquals(web.getString(R.string.title_my_jimi), ((TextView) web.findViewById(R.id.toolbar_title_center)).getText().toString());
    }

    @Test
    public void pageBridgeGoesBackReloadsAndExits() throws Exception {
        ActivityWebJs web = openWebPage("wangwu");
        ShadowWebView page = page(web.mWebview);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("https://chat.example/websj/?source="));
        ActivityWebJs.DemoJavaScriptInterface sdk = (ActivityWebJs.DemoJavaScriptInterface) page.getJavascriptInterface("JimiMSdk");

        // the page has loaded
        page.getWebViewClient().onPageFinished((android.webkit.WebView) web.mWebview.getChildAt(0), page.getLastLoadedUrl());
        idleFor(200);
        assertEquals("javascript:JIMI.Voice.ready()", page.getLastLoadedUrl());

        sdk.jimiMcameraOpen("");
        idleFor(1100);
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:jimiMcameraOpenCallback("));

        int reloads = page.getReloadInvocations();
        sdk.jimiMreload();
        idleFor(0);
        assertEquals(reloads + 1, page.getReloadInvocations());

        // a link of the page was followed
        page.setCanGoBack(true);
        int backs = page.getGoBackInvocations();
        sdk.jimiMsdkGoback();
        idleFor(0);
        assertEquals(backs + 1, page.getGoBackInvocations());

        sdk.jimiMsdkExit();
        idleFor(0);
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageTextIsSpokenAndThePageHearsTheStates() throws Exception {
        ActivityWebJs web = openWebPage("wangwu");
        ShadowWebView page = page(web.mWebview);
        ActivityWebJs.DemoJavaScriptInterface sdk = (ActivityWebJs.DemoJavaScriptInterface) page.getJavascriptInterface("JimiMSdk");
        sdk.jimiMsdkTts("您好，我是JIMI");
        idleFor(200);
        assertEquals("javascript:JIMI.Voice.sdkCallback(\"3\")", page.getLastLoadedUrl());
    }
}
