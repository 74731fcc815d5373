package com.fennovel.sdk;

import static com.fennovel.sdk.AppDriver.*;

import com.fennovel.sdk.activity.ActivityJimiChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start command of the README (not one of the tests: run it with -Dtest=StartApp): starts the
 * stand-in server, opens the app from its entry screen with -Dpin, asks -Dquestion on the chat
 * screen and prints the rows the chat screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        startServer();
        ActivityJimiChat chat = openChat(System.getProperty("pin", ""));
        waitUntil(() -> !rows(chat).isEmpty());
        String question = System.getProperty("question", "");
        if (!question.isEmpty()) {
            int before = rows(chat).size();
            ask(chat, question);
            waitUntil(() -> rows(chat).size() >= before + 2);
        }
        List<String> rows = rows(chat);
        System.out.println("---- chat screen ----");
        for (String row : rows) {
            System.out.println(row);
        }
    }
}
