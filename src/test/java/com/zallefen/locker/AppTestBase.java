/*
 * Gives the app's tests one stub server, started once per JVM on a free port, and helpers that
 * drive the Robolectric main looper until replies from other threads arrive. The server's URL goes
 * into the locker.api.base property during this class's static setup, before any subclass test
 * runs. After each test, awaitReplies finds the HttpHelper client's dispatcher and waits until no
 * call is running or queued and the main looper is idle, so no callback lands in the next test.
 */
package com.zallefen.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.base.library.net.HttpHelper;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the app's tests: the stub server on this machine as the app's server, and main-looper helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so every test shares one server and the state it builds up across tests.
     */
    protected static final StubServer server = startServer();

    private static StubServer startServer() {
        try {
            // Port 0 lets the system pick a free port.
            StubServer s = StubServer.start(0);
            System.setProperty("locker.api.base", s.baseUrl());
            return s;
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the IOException is
            // wrapped.
            throw new UncheckedIOException(e);
        }
    }

    /** Lets no reply outlive its test: waits until the app's HTTP calls have ended and their callbacks have run. */
    @After
    public void awaitReplies() throws Exception {
        // Reads the private static "client" field by reflection; get(null) works only because the
        // field is static.
        Field helper = HttpHelper.class.getDeclaredField("client");
        helper.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) helper.get(null)).getDispatcher();
        waitUntil(() -> calls.getRunningCallCount() + calls.getQueuedCallCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads), or fails after 5 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is 5000 ms of wall-clock time. Each round spends about 20 ms, so roughly
        // 250 rounds fit before the test fails.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            settle();
        }
    }

    /** Lets pending replies arrive and runs what is due on the main looper. */
    protected static void settle() {
        try {
            // The real sleep lets other threads post their replies. idleFor then moves the looper
            // clock 20 ms ahead and runs whatever is due.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(Activity activity, int id) {
        return (V) activity.findViewById(id);
    }
}
