package com.fennovel.sdk.activity;

import static com.fennovel.sdk.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fennovel.sdk.CrashHandler;
import com.fennovel.sdk.R;
import com.fennovel.sdk.monitor.ProtocolStore;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The crash report: CrashHandler opens ErrorActivity with the crash text; send posts it (TCrashLog) and closes. */
@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    /** The Intent CrashHandler starts for a crash, stopped at startActivity before the handler ends the process. */
    static Intent crashIntent(Throwable crash) {
        final Intent[] started = new Intent[1];
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
                throw new IllegalStateException("stopped before the exit");
            }
        };
        try {
            new CrashHandler(context).uncaughtException(Thread.currentThread(), crash);
        } catch (IllegalStateException stopped) {
        }
        return started[0];
    }

    static Throwable crash(String message, String cls, int line, Throwable cause) {
        Throwable t = cause == null ? new IllegalStateException(message) : new RuntimeException(message, cause);
        t.setStackTrace(new StackTraceElement[] { new StackTraceElement(cls, "run", cls + ".java", line) });
        return t;
    }

    /** The record of the app's own HTTP monitor (ProtocolStore) for the exchange whose request names text. */
    static String exchange(Context context, String text) throws Exception {
        List<String> lines = ProtocolStore.readLines(context, ProtocolStore.todayHttpProtocolKey());
        for (int k = lines == null ? -1 : lines.size() - 1; k >= 0; k--) {
            String http = new JSONObject(lines.get(k)).optString("http");
            if (http.contains(text))
                return http;
        }
        return null;
    }

    @Test
    public void crashOpensTheReportAndSendPostsItAndCloses() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        String marker = "crash" + System.nanoTime();
        Intent intent = crashIntent(crash(marker, "com.fennovel.sdk.activity.ChatMessageHandler", 42,
                crash("cause", "com.fennovel.sdk.http.base.HttpTaskRunner", 7, null)));
        String report = intent.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("java.lang.RuntimeException: " + marker + "-com.fennovel.sdk.activity.ChatMessageHandler.run(42)\n"
                + "java.lang.IllegalStateException: cause-com.fennovel.sdk.http.base.HttpTaskRunner.run(7)\n", report);

        ErrorActivity error = start(ErrorActivity.class, intent).get();
        assertEquals(report, ((TextView) error.findViewById(R.id.text_error_description)).getText().toString());
        error.findViewById(R.id.btn_ok).performClick();
        assertTrue(error.isFinishing());
        String[] sent = new String[1];
        waitUntil(() -> (sent[0] = exchange(error, marker)) != null);
        assertTrue(sent[0], sent[0].startsWith("POST /client/clientlog/bug.action?"));
        assertTrue(sent[0], sent[0].contains("\"code\":1"));
    }

    @Test
    public void typingAtTheStartOfAnOverlongFeedbackKeepsTheScreen() {
        ErrorActivity error = start(ErrorActivity.class, crashIntent(crash("x", "X", 1, null))).get();
        EditText feedback = (EditText) error.findViewById(R.id.feedback_edit);
        feedback.setText(new String(new char[250]).replace('\0', 'a'));
        assertEquals(0, feedback.getSelectionStart());
        feedback.getText().insert(feedback.getSelectionStart(), "b");
        assertEquals(250, feedback.length());
        assertFalse(error.isFinishing());
    }
}
