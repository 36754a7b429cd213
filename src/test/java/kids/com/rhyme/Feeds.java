/*
 * Keeps one server per JVM in a static field, shared by every caller.
 */
package kids.com.rhyme;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import feedserver.FeedServer;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import kids.com.rhyme.Utilities.BaseCustomAsyncClass;

/**
 * Test helper: starts the feed stand-in once, points the app's feed setting at it, and runs the
 * main looper while background fetches finish.
 */
public final class Feeds {
    private static FeedServer server;

    public static void start() {
        try {
            if (server == null)
                server = FeedServer.start(Paths.get("stubs/feeds"), 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The property is set on every call, so it is in place before any BaseCustomAsyncClass
        // resolves its url.
        System.setProperty(BaseCustomAsyncClass.FEED_SERVER, server.url());
    }

    /**
     * Each pass idles the main looper so posted fetch callbacks run, then checks done. It polls
     * every 20 ms and fails with an AssertionError after about 15 s.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
