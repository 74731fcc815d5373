package com.fennovel.sdk.http;

import static com.fennovel.sdk.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Message;

import com.fennovel.sdk.AppConfig;
import com.fennovel.sdk.http.protocol.TCheckUpdate;
import com.fennovel.sdk.http.protocol.TDownloadFile;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** The MainActivity line's runner: its retries and the result code it hands the listener. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskRunnerTest {

    /** Runs the request and returns the message its listener gets on the main thread. */
    static Message run(HttpTaskRunner request, Runnable execute) throws Exception {
        Message[] got = new Message[1];
        request.setOnEventListener(msg -> got[0] = Message.obtain(msg));
        execute.run();
        waitUntil(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void errorStatusIsTriedThreeTimesAndReachesTheListener() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", ex -> {
            requests.incrementAndGet();
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        server.start();
        try {
            AppConfig.getInstance().appVersion = "127.0.0.1:" + server.getAddress().getPort();// the tracker host
            TCheckUpdate check = new TCheckUpdate(null);
            Message msg = run(check, check::execute);
            assertEquals(1, msg.what);
            assertEquals(503, msg.arg1);
            assertEquals(3, requests.get());
            assertFalse(check.responseSuccess());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unopenableUrlEndsWithNoConnectionInsteadOfLooping() throws Exception {
        TDownloadFile download = new TDownloadFile("/tmp/jd_jimi_sdk.apk", "download/jimi-sdk.apk");
        Message msg = run(download, () -> download.startDownloadFile(null, null));
        assertEquals(-2, msg.arg1);
    }
}
