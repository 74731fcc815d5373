package com.fennovel.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.sdk.activity.ActivityJimiChat;
import com.fennovel.sdk.activity.ActivityLogin;
import com.fennovel.sdk.activity.ActivityShadow;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StandInServer;

/** Drives the app as a user would: the stand-in server, the entry screen, the chat screen. */
public final class AppDriver {

    /** An exception of a worker thread: the app's CrashHandler would end the test JVM. */
    private static volatile Throwable crash;

    private AppDriver() {
    }

    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Runs the main looper until the condition holds (worker threads post their results to it). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            if (crash != null) {
                throw new AssertionError("worker thread failed", crash);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Exception notYet = null;
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (RuntimeException e) {
                notYet = e; // e.g. a row that has not arrived yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting", notYet);
            }
            Thread.sleep(20);
        }
    }

    /** The next activity the given one started, or waits for it. */
    public static Intent nextStarted(final Activity from) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        crash = null;
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Types the pin on the entry screen and taps login (the sign-in stand-in signs that pin in); returns the Intent it sent. */
    public static Intent login(String pin) throws Exception {
        StandInServer.signIn(pin);
        ActivityLogin login = start(ActivityLogin.class, null).get();
        ((TextView) login.findViewById(R.id.pin)).setText(pin);
        login.findViewById(R.id.login).performClick();
        return shadowOf(login).getNextStartedActivity();
    }

    /** From the entry screen through ActivityShadow to the opened chat screen. */
    public static ActivityJimiChat openChat(String pin) throws Exception {
        ActivityShadow shadow = start(ActivityShadow.class, login(pin)).get();
        Intent chat = nextStarted(shadow);
        return start(ActivityJimiChat.class, chat).get();
    }

    /** Types a question and taps send. */
    public static void ask(ActivityJimiChat chat, String question) {
        ((TextView) chat.findViewById(R.id.chatting_custom_et)).setText(question);
        chat.findViewById(R.id.chatting_bar_send_ib).performClick();
    }

    /** The texts each row of the chat list shows, bound through the list's own adapter. */
    public static List<String> rows(Activity chat) {
        List<String> rows = new ArrayList<>();
        for (View row : items((RecyclerView) chat.findViewById(R.id.activity_chatting_lv))) {
            StringBuilder text = new StringBuilder();
            collectText(row, text);
            rows.add(text.toString().trim());
        }
        return rows;
    }

    /** Each item of the list as its own adapter creates and binds it. */
    public static List<View> items(RecyclerView list) {
        List<View> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            items.add(item(list, i));
        }
        return items;
    }

    /** Item i of the list, created and bound through the list's own adapter. */
    public static View item(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The texts of the visible TextViews in a view tree, in order. */
    public static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
