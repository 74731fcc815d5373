package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hold-to-talk in the chat screen: hold the button, speak, release to ask; slide up to cancel. */
@RunWith(RobolectricTestRunner.class)
public class HoldToTalkTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @After
    public void quiet() {
        SpeechRecognizer.setNextResult(null);
    }

    /** The chat in voice mode, the microphone allowed; returns the hold-to-talk button. */
    static View holdToTalk(ActivityJimiChat chat) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        waitUntil(() -> rows(chat).toString().contains("您好"));
        chat.findViewById(R.id.chatting_bar_left_audio_ib).performClick();
        return chat.findViewById(R.id.chatting_bottom_audiobtn);
    }

    static void touch(View button, int action, float y) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String hint(ActivityJimiChat chat) {
        return ((TextView) chat.findViewById(R.id.jimi_bottom_audio_record_tv)).getText().toString();
    }

    @Test
    public void releaseAsksTheRecognisedQuestion() throws Exception {
        ActivityJimiChat chat = openChat("zhangsan");
        View button = holdToTalk(chat);
        touch(button, MotionEvent.ACTION_DOWN, 10);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.jd_jimi_sdk_audio_record_rl).getVisibility());
        assertEquals("手指上滑取消", hint(chat));
        SpeechRecognizer.setNextResult("怎么修改收货地址");
        touch(button, MotionEvent.ACTION_UP, 10);
        assertEquals(View.GONE, chat.findViewById(R.id.jd_jimi_sdk_audio_record_rl).getVisibility());
        waitUntil(() -> rows(chat).toString().contains("您可以在“我的订单-订单详情”中修改收货地址"));
        assertEquals(1, rows(chat).stream().filter(r -> r.contains("怎么修改收货地址")).count());
    }

    @Test
    public void slideUpAndReleaseCancels() throws Exception {
        ActivityJimiChat chat = openChat("zhangsan");
        View button = holdToTalk(chat);
        int before = rows(chat).size();
        touch(button, MotionEvent.ACTION_DOWN, 10);
        SpeechRecognizer.setNextResult("怎么修改收货地址");
        touch(button, MotionEvent.ACTION_MOVE, -100);
        assertEquals("松开取消发送", hint(chat));
        touch(button, MotionEvent.ACTION_UP, -100);
        assertEquals(View.GONE, chat.findViewById(R.id.jd_jimi_sdk_audio_record_rl).getVisibility());
        assertEquals(before, rows(chat).size());
        assertFalse(rows(chat).toString().contains("怎么修改收货地址"));
    }
}
