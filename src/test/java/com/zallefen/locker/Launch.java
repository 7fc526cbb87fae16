/*
 * Runs the app outside the test suite, with its own stub server, following screens until the
 * routing stops. start loops: settle for about a second, on the launcher path click through the
 * phone-binding skip and the guide, then open whatever activity the current one started. open
 * builds each next activity from the class named in the intent. find and click look views up by
 * resource name, so the same clicks are tried on every screen and only act where the view is
 * shown. After the loop, printTexts walks the final view tree and the decor view is drawn into a
 * PNG.
 */
package com.zallefen.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start command (see README): starts the stub server, opens the app through the manifest's
 * launcher intent under Robolectric, follows each screen it routes to (a first-time person skips
 * the phone binding and passes the guide), then prints the last screen's visible texts and saves
 * a screenshot under target/. -Dactivity=<class name> opens that activity instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Port 0 picks a free port; this server is separate from AppTestBase's.
        StubServer server = StubServer.start(0);
        // Set before the first activity is built, so the app's requests go to this server.
        System.setProperty("locker.api.base", server.baseUrl());
        // An empty value means the launcher intent is followed.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = open(intent);
        while (true) {
            settle();
            if (name.isEmpty()) {
                // Clicks only when the button is shown, so on screens without it this does
                // nothing.
                click(activity, "left_button"); // skip binding a phone
                View pager = find(activity, "viewpager");
                // With smooth set to false, the pager jumps straight to the last page, so startBtn
                // can be reached without animation time.
                if (pager instanceof ViewPager) { // swipe the guide to its last page and leave it
                    ((ViewPager) pager).setCurrentItem(((ViewPager) pager).getAdapter().getCount() - 1, false);
                    click(activity, "startBtn");
                }
            }
            // The loop stops when the screen started nothing or started an intent with no explicit
            // component, which open cannot resolve.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            activity = open(next);
        }
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        File out = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View find(Activity activity, String id) {
        // Returns null when no view matches; click and the instanceof check both accept null.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private static void click(Activity activity, String id) {
        View view = find(activity, id);
        // The isShown check skips hidden views, so clicking a button name from another screen has
        // no effect.
        if (view != null && view.isShown()) view.performClick();
    }

    /** Lets replies from the stub server arrive and their callbacks run on the main looper. */
    private static void settle() throws InterruptedException {
        // Twenty rounds give about 1 s of real time for replies and move the looper clock ahead by
        // 1 s.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) return;
        // Prints a text only when it is non-empty and has part of its area on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
