package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static com.fennovel.sdk.activity.WebScreensTest.idleFor;
import static com.fennovel.sdk.activity.WebScreensTest.openWebPage;
import static com.fennovel.sdk.activity.WebScreensTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.fennovel.sdk.JimiSession;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Voice input of the web page: the engine the server's A/B answer picks (speex: record, encode,
 * upload; or the speech SDK), and the first speex error handing the page over to the speech SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class WebVoiceTest {

    static final String[] VOICE = { Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /** Reads of the microphone, and the samples (16 kHz) it gave. */
    final AtomicInteger reads = new AtomicInteger(), samples = new AtomicInteger();

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Before
    public void freshProcess() {
        JimiSession.enabled = true;
    }

    @After
    public void quiet() {
        SpeechRecognizer.setNextResult(null);
    }

    /** A microphone that gives, in real time, a 440 Hz tone (or silence, read as nothing, when mute). */
    void microphone(boolean mute) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size * 1000L / 16000);
                } catch (InterruptedException e) {
                    return 0;
                }
                reads.incrementAndGet();
                if (mute) {
                    return 0;
                }
                for (int k = 0; k < size; k++) {
                    buffer[offset + k] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (samples.get() + k) / 16000));
                }
                samples.addAndGet(size);
                return size;
            }
        });
    }

    /** The JS the app last ran in the page, with its \\u escapes undone. */
    static String js(ShadowWebView page) {
        Matcher m = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(page.getLastLoadedUrl());
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        return m.appendTail(out).toString();
    }

    static ActivityWebJs.DemoJavaScriptInterface sdk(ShadowWebView page) {
        return (ActivityWebJs.DemoJavaScriptInterface) page.getJavascriptInterface("JimiMSdk");
    }

    @Test
    public void speexEngineRecordsEncodesUploadsAndThePageGetsTheText() throws Exception {
        microphone(false);
        ActivityWebJs web = openWebPage("wangwu");
        waitUntil(() -> !JimiSession.enabled);
        ShadowWebView page = page(web.mWebview);
        sdk(page).jimiMvoiceRecOpen();
        idleFor(0);
        // the first time the page asks for the voice, the system asks the user
        ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        assertEquals(16, asked.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        waitUntil(() -> samples.get() >= 16000);
        sdk(page).jimiMvoiceRecClose();
        waitUntil(() -> js(page).startsWith("javascript:jimiMvoiceRecResult("));
        Matcher m = Pattern.compile("'code':0,'msg':'','voice':'1',data:\\{'text':'语音([0-9.]+)秒'}").matcher(js(page));
        assertTrue(js(page), m.find());
        double seconds = Double.parseDouble(m.group(1));
        assertTrue(m.group(1), seconds >= 0.5 && seconds <= samples.get() / 16000.0);
    }

    @Test
    public void speechSdkEngineWhenTheServerSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VOICE);
        ActivityWebJs web = openWebPage("zhouba");
        ShadowWebView page = page(web.mWebview);
        sdk(page).jimiMvoiceRecOpen();
        idleFor(0);
        assertTrue(js(page), js(page).contains("jimiMvoiceRecOpenCallback(\"{'code':0,'msg':'打开科大讯飞语音翻译成功'}\")"));
        SpeechRecognizer.setNextResult("我的订单到哪了");
        sdk(page).jimiMvoiceRecClose();
        idleFor(0);
        assertTrue(js(page), js(page).contains("{'code':0,'msg':'','voice':'2',data:{'text':'我的订单到哪了'}}"));
    }

    @Test
    public void firstSpeexErrorTellsThePageAndSwitchesToTheSpeechSdk() throws Exception {
        microphone(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VOICE);
        ActivityWebJs web = openWebPage("wangwu");
        waitUntil(() -> !JimiSession.enabled);
        ShadowWebView page = page(web.mWebview);
        sdk(page).jimiMvoiceRecOpen();
        idleFor(0);
        waitUntil(() -> reads.get() >= 20);
        sdk(page).jimiMvoiceRecClose();
        waitUntil(() -> js(page).startsWith("javascript:jimiMvoiceRecResult("));
        assertTrue(js(page), js(page).contains("{'code':1004,'msg':'语音输入为空',data:{'text':''}}"));

        sdk(page).jimiMvoiceRecOpen();
        idleFor(0);
        assertTrue(js(page), js(page).contains("jimiMvoiceRecOpenCallback("));
        sdk(page).jimiMvoiceRecCancel();
        idleFor(0);
    }
}
