package com.daltenix.videomaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltenix.videomaker.Retrofit.APIClient;
import com.daltenix.videomaker.activity.LyricalMainActivity;
import com.daltenix.videomaker.download.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Runs each test against a fresh stub API server, with the app's static state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws IOException {
        server = new StubServer(0);
        APIClient.BASE_URL = server.url();
        Utils.first_app = Utils.old_path;
        LyricalMainActivity.selectedCat = "13";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, with its clock, until done holds; fails after 60 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the server has had a request for path and its answer has been handled. */
    protected void waitForAnswer(String path) {
        waitFor(() -> server.requests.stream().anyMatch(r -> r.startsWith(path)));
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
