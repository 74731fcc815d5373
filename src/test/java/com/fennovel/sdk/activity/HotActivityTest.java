package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovel.sdk.R;
import com.fennovel.sdk.json.JSONObjectProxy;
import com.fennovel.sdk.utils.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** HotActivity: its list returns the tapped keyword; with the IM app installed it asks for the IM host and offers the IM jump. */
@RunWith(RobolectricTestRunner.class)
public class HotActivityTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    static HotActivity open() {
        return start(HotActivity.class, new Intent(RuntimeEnvironment.getApplication(), HotActivity.class)).get();
    }

    @Test
    public void tappedKeywordIsTheResultAndTheScreenCloses() {
        HotActivity hot = open();
        ListView list = (ListView) hot.findViewById(R.id.lv_hotwords_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("配送服务", ((TextView) row.findViewById(R.id.tv_hotwords_keyword)).getText().toString());

        list.performItemClick(row, 1, 1);
        ShadowActivity shadow = shadowOf(hot);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("配送服务", shadow.getResultIntent().getStringExtra("hotkeywords"));
        assertTrue(hot.isFinishing());
    }

    @Test
    public void withTheImAppTheTrackerHostIsKeptAndTheImJumpStartsIt() throws Exception {
        // The broadcast's login stores the signed-in pin where HotActivity reads it.
        MainActivityTest.openMain("lisi");
        PackageInfo im = new PackageInfo();
        im.packageName = "com.jd.mobiledd.sdk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(im);
        HotActivity hot = open();
        SharePreferenceUtil prefs = new SharePreferenceUtil(hot, "__COM_JD_JIMI_SDK__");
        waitUntil(() -> "chat10.example".equals(prefs.getTrackerIp()));
        waitUntil(() -> hot.requestJumpToIm != null && hot.requestJumpToIm.object != null);
        waitUntil(() -> !hot.requestJumpToIm.isRunning());
        String open = new JSONObjectProxy(hot.requestJumpToIm.object.getString("body")).getStringOrNull("jimiToChat");
        assertEquals("1".equals(open) ? View.VISIBLE : View.INVISIBLE, hot.findViewById(R.id.title_right_ll).getVisibility());

        hot.findViewById(R.id.title_right_btn).performClick();
        Intent jump = shadowOf(hot).getNextStartedActivity();
        assertEquals("android.intent.action.im", jump.getAction());
        assertEquals("com.jd.start.jd.im.dd.ask", jump.getStringExtra("action"));
        assertEquals("lisi", jump.getStringExtra("pin"));
        assertEquals(2, jump.getIntExtra("fromjimi", 0));
        assertTrue(hot.isFinishing());
    }
}
