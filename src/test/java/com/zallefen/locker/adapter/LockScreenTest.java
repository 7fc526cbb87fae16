/*
 * Robolectric tests of the lock screen: the service opening it on screen-off, its clock, date and
 * weather, the pager of ad screens with slider rewards, unlocking and cancelling, the tutorial,
 * the notice drawers and failed server replies. Most tests first fill the screen table through
 * ScreenLoaderTest.fill, then open LockScreenActivity and drive it with the swipe, touch and page
 * helpers, which build touch events and page-settle callbacks by hand instead of real gestures.
 * State is shared through AppConfig statics and SpUtils preferences, and reset runs before each
 * test so a lock flag set by one test doesn't leak into the next. Posted notifications are read
 * back through the shadow NotificationManager.
 */
package com.zallefen.locker.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.AppTestBase;
import com.zallefen.locker.R;
import com.zallefen.locker.activitys.AdActivity;
import com.zallefen.locker.activitys.DetailWebViewActivty;
import com.zallefen.locker.activitys.JFQActivity;
import com.zallefen.locker.activitys.LockScreenActivity;
import com.zallefen.locker.activitys.MainActivity;
import com.zallefen.locker.fragment.LockNoticeFragment;
import com.zallefen.locker.fragment.LockPageFragment;
import com.zallefen.locker.lock.LockScreenService;
import com.zallefen.locker.lock.ads.ScreenLoaderTest;
import com.zallefen.locker.lock.button.LockSliderButton;
import com.zallefen.locker.lock.pagerview.VerticalViewPager;
import com.zallefen.locker.model.HotTaskBean;
import com.zallefen.locker.pkg.LauncherNotification;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.views.CustomDrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LockScreenTest extends AppTestBase {

    /**
     * Application context from Robolectric, used to send broadcasts and to reach system services.
     */
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // isLocked is set by the screen-off receiver and cleared on resume (see drawerRules), so
        // it must start false in every test.
        AppConfig.isLocked = false;
        AppConfig.deviceId = "lock-test"; // a server user of these tests only, with its welcome notice
    }

    /**
     * Current time as 24-hour HH:mm in the default locale, the format the clock views are compared
     * against.
     */
    static String now() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    static void touch(View v, int action, float x, float y) {
        // Down time and event time are equal and meta state is 0; the event is recycled back to
        // the pool once dispatched.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags the slider's handle to the left panel (unlock) or the right panel (cancel) and lets go. */
    static void swipe(LockSliderButton s, boolean unlock) {
        // The press starts at the handle's centre, a single move jumps to the outer edge of the
        // target panel (left edge of the left panel to unlock, right edge of the right panel to
        // cancel), and the release happens there.
        View h = s.findViewById(R.id.slide_button_image);
        float y = (h.getTop() + h.getBottom()) / 2f;
        float to = unlock ? s.findViewById(R.id.left_panel).getLeft() : s.findViewById(R.id.right_panel).getRight();
        touch(s, MotionEvent.ACTION_DOWN, (h.getLeft() + h.getRight()) / 2f, y);
        touch(s, MotionEvent.ACTION_MOVE, to, y);
        touch(s, MotionEvent.ACTION_UP, to, y);
    }

    static String labels(LockSliderButton s) {
        // Joins the left and right label texts with "|", so an empty label leaves that side blank,
        // e.g. "|+7" for a screen with no unlock points.
        return ((TextView) s.findViewById(R.id.left_label)).getText() + "|" + ((TextView) s.findViewById(R.id.right_label)).getText();
    }

    /** The lock screen on page i, its labels refreshed as when a swipe settles. */
    static LockScreenActivity page(int i) {
        LockScreenActivity a = open(LockScreenActivity.class);
        VerticalViewPager vp = view(a, R.id.lockViewPager);
        // smoothScroll false jumps straight to page i without animating.
        vp.setCurrentItem(i, false);
        // Calling onPageScrollStateChanged(0), the idle state, on a fresh listener plays the
        // settle callback by hand so the adapter refreshes the slider labels and eventType for
        // page i.
        new ScreenPageListener((ScreenPagerAdapter) vp.getAdapter(), null).onPageScrollStateChanged(0);
        return a;
    }

    ShadowNotificationManager notes() {
        // Shadow of the app's NotificationManager, which keeps every notification posted in the
        // test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test // job: screen-off opens the lock screen through the service's receiver
    public void screenOffOpensLockScreen() {
        // Creating the service registers its screen-off receiver.
        LockScreenService service = Robolectric.buildService(LockScreenService.class).create().get();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // NEW_TASK is required because the start comes from a service, not from an activity.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(AppConfig.isLocked);
        // After onDestroy a second screen-off must start nothing, which shows the receiver was
        // unregistered.
        service.onDestroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test // job: clock and date, weather shown and stored, ad pages with slider labels, unlock opens the ad
    public void lockScreenShowsClockWeatherPagesAndUnlocks() {
        // Filling first gives the pager its four screens and the slider its reward labels.
        ScreenLoaderTest.fill();
        String before = now();
        LockScreenActivity a = open(LockScreenActivity.class);
        String time = ((TextView) view(a, R.id.lock_time_text)).getText().toString();
        // A minute may roll over between taking before and reading the view, so either value
        // passes.
        assertTrue(time, time.equals(before) || time.equals(now()));
        long t = System.currentTimeMillis();
        // The date text is yyyy.MM.dd followed directly by the weekday abbreviation, with no
        // separator.
        assertEquals(DateFormat.format("yyyy.MM.dd", t) + "" + DateFormat.format("EEE", t), ((TextView) view(a, R.id.lock_date_text)).getText().toString());
        TextView city = view(a, R.id.lock_weather_city);
        // The weather reply is asynchronous, so poll the city until it appears; the next checks
        // show the reply is both displayed and stored under city, weather and temperature.
        waitUntil(() -> "北京".contentEquals(city.getText()));
        assertEquals("晴 18℃", ((TextView) view(a, R.id.lock_weather_text)).getText().toString());
        assertEquals("北京|晴|18", SpUtils.getString("city", "") + "|" + SpUtils.getString("weather", "") + "|" + SpUtils.getString("temperature", ""));
        assertEquals(4, ((VerticalViewPager) view(a, R.id.lockViewPager)).getAdapter().getCount());
        // With screens present the general clock panel is hidden; clockPanelWithoutScreens checks
        // the opposite case.
        assertEquals(View.GONE, view(a, R.id.lock_bottomLayout_general).getVisibility());
        LockSliderButton s = view(a, R.id.lock_slider_button);
        // Page 0 shows +5 on the unlock side and +4 on the cancel side.
        assertEquals("+5|+4", labels(s));
        swipe(s, true);
        // Unlock on page 0 starts AdActivity for result with request code 1002 and the ad page URL
        // of adid 101, then finishes the lock screen.
        ShadowActivity.IntentForResult ad = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AdActivity.class.getName(), ad.intent.getComponent().getClassName());
        assertEquals(server.baseUrl() + "api/ad_page?adid=101", ad.intent.getStringExtra("url"));
        assertEquals(1002, ad.requestCode);
        assertTrue(a.isFinishing());
    }

    @Test // the pager's labels and event type follow the current screen and the stored right_m
    public void sliderLabelsFollowThePage() {
        ScreenLoaderTest.fill();
        SpUtils.putString("right_m", "7");
        String[] expected = {"+5|+7", "+50|+7", "|+7", "|"};
        // Event type 2 belongs only to page 1, the cpa screen.
        int[] events = {1, 2, 1, 1};
        for (int i = 0; i < 4; i++) {
            LockScreenActivity a = page(i);
            assertEquals(expected[i], labels(view(a, R.id.lock_slider_button)));
            VerticalViewPager vp = view(a, R.id.lockViewPager);
            assertEquals(events[i], ((ScreenPagerAdapter) vp.getAdapter()).eventType);
        }
    }

    @Test // unlock on each ad type opens its target
    public void unlockOpensEachTypesTarget() {
        ScreenLoaderTest.fill();
        // Page 1 is the cpa screen: its target gets a Task built from the screen's adid, cid,
        // title and process name, type 2, from "lock", and a CLEAR_TASK flag.
        Intent cpa = nextStarted(unlock(1));
        assertEquals(DetailWebViewActivty.class.getName(), cpa.getComponent().getClassName());
        HotTaskBean.Task task = (HotTaskBean.Task) cpa.getSerializableExtra("pkg");
        assertEquals("102|2|天天记账|com.sample.jizhang", task.adid + "|" + task.cid + "|" + task.title + "|" + task.process_name);
        assertEquals(2, cpa.getIntExtra("type", 0));
        assertEquals("lock", cpa.getStringExtra("from"));
        assertTrue((cpa.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Page 2 opens JFQActivity with tab_index passed as the string "2".
        Intent wall = nextStarted(unlock(2));
        assertEquals(JFQActivity.class.getName() + "|2", wall.getComponent().getClassName() + "|" + wall.getStringExtra("tab_index"));
        // Page 3 opens the main screen on tab 1 marked from_lockshare, the same intent
        // ShareRankTest.mainOnShareTab builds.
        Intent share = nextStarted(unlock(3));
        assertEquals(MainActivity.class.getName() + "|1|from_lockshare",
                share.getComponent().getClassName() + "|" + share.getIntExtra("tab", 0) + "|" + share.getStringExtra("tabFrom"));
    }

    LockScreenActivity unlock(int i) {
        // Returns the finished activity so the caller can read the intent it launched.
        LockScreenActivity a = page(i);
        swipe(view(a, R.id.lock_slider_button), true);
        assertTrue(a.isFinishing());
        return a;
    }

    @Test // job: cancel reports the swipe and posts the unlock-reward notification, which opens the app
    public void cancelPostsRewardNotification() {
        ScreenLoaderTest.fill();
        // Cancel on page 0, whose right label shows +4.
        LockScreenActivity a = open(LockScreenActivity.class);
        swipe(view(a, R.id.lock_slider_button), false);
        assertTrue(a.isFinishing());
        // Cancel launches nothing; the reward is reported asynchronously, so the test waits for
        // exactly one notification, posted with id 1.
        assertNull(nextStarted(a));
        waitUntil(() -> notes().size() == 1);
        Notification n = notes().getNotification(1);
        assertEquals("玩锁屏+4|玩锁屏+4|玩锁屏右滑收益+4积分", n.tickerText + "|" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        // The notification's content intent opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test // a cancel on a screen without unlock points reports nothing; the notification switch off posts nothing
    public void noRewardNotificationRules() {
        ScreenLoaderTest.fill();
        // Page 3 has a blank right label, so a cancel there has no reward to report.
        LockScreenActivity a = page(3);
        swipe(view(a, R.id.lock_slider_button), false);
        assertTrue(a.isFinishing());
        // Ten settles give any stray reply time to post before the count is checked.
        for (int i = 0; i < 10; i++) settle();
        assertEquals(0, notes().size());
        // With notificationswitch false, even a LauncherNotification built directly posts nothing.
        SpUtils.putBoolean("notificationswitch", false);
        new LauncherNotification(app, "t", "t", "c");
        assertEquals(0, notes().size());
    }

    @Test // without screens the clock panel shows and both slider ends close the lock screen
    public void clockPanelWithoutScreens() {
        // Runs once with an unlock swipe and once with a cancel swipe; no fill, so no screens are
        // loaded.
        for (boolean unlock : new boolean[] {true, false}) {
            LockScreenActivity a = open(LockScreenActivity.class);
            assertEquals(View.VISIBLE, view(a, R.id.lock_bottomLayout_general).getVisibility());
            assertEquals(View.GONE, view(a, R.id.lock_bottomLayout).getVisibility());
            TextView time = view(a, R.id.text_screen_time);
            // Blanking the text first proves the TIME_TICK redrew it rather than leaving the value
            // from opening.
            time.setText("");
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            settle();
            assertEquals(now(), time.getText().toString());
            assertEquals(DateFormat.format("EEE", System.currentTimeMillis()).toString(), ((TextView) view(a, R.id.text_screen_weekday)).getText().toString());
            swipe(view(a, R.id.lock_slider_button), unlock);
            assertTrue(a.isFinishing());
            // With no screens neither end of the slider launches anything.
            assertNull(nextStarted(a));
        }
    }

    @Test // job: the minute tick redraws the lock screen's clock
    public void timeTickRedrawsClock() {
        LockScreenActivity a = open(LockScreenActivity.class);
        TextView time = view(a, R.id.lock_time_text);
        // Blanked so the assertion can only pass if the tick redrew the clock.
        time.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        settle();
        assertEquals(now(), time.getText().toString());
    }

    @Test // the tutorial steps through its images, then hides for good
    public void tutorialHidesForGood() {
        LockScreenActivity a = open(LockScreenActivity.class);
        View layout = view(a, R.id.tutorial_layout);
        ImageView b = view(a, R.id.tutorial_button);
        for (int i = 0; i < 3; i++) {
            // Three clicks must each swap the drawable (compared by identity) while the layout
            // stays visible.
            Object before = b.getDrawable();
            b.performClick();
            assertTrue(before != b.getDrawable());
            assertEquals(View.VISIBLE, layout.getVisibility());
        }
        // The fourth click hides the tutorial, and a newly opened lock screen starts with it
        // hidden, so the dismissal outlives the activity.
        b.performClick();
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(View.GONE, view(open(LockScreenActivity.class), R.id.tutorial_layout).getVisibility());
    }

    @Test // job: openRight opens the notice drawer, Back dismisses the notice, then closes the drawer; the slider comes back
    public void drawersAndNoticeList() {
        // With the openRight extra, the notice drawer in left_container starts open and
        // LockPageFragment sits in right_container.
        LockScreenActivity a = open(LockScreenActivity.class, new Intent(app, LockScreenActivity.class).putExtra("openRight", true));
        CustomDrawerLayout d = view(a, R.id.drawer_layout);
        View left = view(a, R.id.left_container);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.right_container) instanceof LockPageFragment);
        LockNoticeFragment f = (LockNoticeFragment) a.getSupportFragmentManager().findFragmentById(R.id.left_container);
        assertTrue(d.isDrawerOpen(left));
        // The slider and hint stay hidden while the drawer is open.
        assertEquals(View.GONE, view(a, R.id.lock_slider_button).getVisibility());
        assertEquals(View.GONE, view(a, R.id.hint_layout).getVisibility());
        // The notice popup appears after the messages load; the list holds at least the device's
        // notices.
        waitUntil(() -> f.noticeView.isShowing());
        ListView list = f.getView().findViewById(R.id.fragment_list);
        assertTrue(list.getAdapter().getCount() > 0);
        // The first Back only dismisses the popup and leaves the drawer open; the second one
        // closes the drawer.
        back(a);
        assertFalse(f.noticeView.isShowing());
        assertTrue(d.isDrawerOpen(left));
        back(a);
        waitUntil(() -> {
            // The drawer closes by animation, so computeScroll is driven by hand on each poll.
            d.computeScroll();
            return !d.isDrawerOpen(left);
        });
        assertEquals(View.VISIBLE, view(a, R.id.lock_slider_button).getVisibility());
        assertEquals(View.VISIBLE, view(a, R.id.hint_layout).getVisibility());
    }

    static void back(LockScreenActivity a) {
        // onKeyDown must return true, meaning the activity consumed Back instead of leaving it to
        // the default handling.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test // lockslide off swaps the drawers; screen-off closes an open drawer on the next resume; a read notice stays closed
    public void drawerRules() {
        // lockslide false swaps the containers: pages on the left, notices on the right, and
        // openRight opens the right container.
        SpUtils.putBoolean("lockslide", false);
        ActivityController<LockScreenActivity> c = Robolectric.buildActivity(LockScreenActivity.class,
                new Intent(app, LockScreenActivity.class).putExtra("openRight", true)).setup();
        LockScreenActivity a = c.get();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.left_container) instanceof LockPageFragment);
        LockNoticeFragment f = (LockNoticeFragment) a.getSupportFragmentManager().findFragmentById(R.id.right_container);
        CustomDrawerLayout d = view(a, R.id.drawer_layout);
        View right = view(a, R.id.right_container);
        assertTrue(d.isDrawerOpen(right));
        waitUntil(() -> f.noticeView.isShowing());
        // Dismissing marks the notice read, which the second open below depends on.
        f.dismissNotice();
        // isLocked true mimics a screen-off, so the next resume must clear the flag and close the
        // open drawer.
        AppConfig.isLocked = true;
        c.pause().resume();
        assertFalse(AppConfig.isLocked);
        waitUntil(() -> {
            d.computeScroll();
            return !d.isDrawerOpen(right);
        });
        LockScreenActivity b = open(LockScreenActivity.class);
        LockNoticeFragment g = (LockNoticeFragment) b.getSupportFragmentManager().findFragmentById(R.id.right_container);
        // Once the list has an adapter the notices are loaded; the read notice must not pop up
        // again.
        waitUntil(() -> ((ListView) g.getView().findViewById(R.id.fragment_list)).getAdapter() != null);
        assertFalse(g.noticeView.isShowing());
    }

    @Test // a failed message reply shows the empty view; a failed weather reply keeps the stored weather
    public void failedRepliesOnLockScreen() throws Exception {
        // Stored weather is seeded so the failed reply has something to fall back on.
        SpUtils.putString("weather", "雨");
        SpUtils.putString("city", "上海");
        SpUtils.putString("temperature", "9");
        ScreenLoaderTest.offline(() -> {
            LockScreenActivity a = open(LockScreenActivity.class);
            LockNoticeFragment f = (LockNoticeFragment) a.getSupportFragmentManager().findFragmentById(R.id.left_container);
            // With every request failing, the message list shows its empty view.
            waitUntil(() -> f.getView().findViewById(R.id.fragment_empty).getVisibility() == View.VISIBLE);
            // The stored values are shown as weather, a space, then temperature with ℃.
            assertEquals("上海|雨 9℃", ((TextView) view(a, R.id.lock_weather_city)).getText() + "|" + ((TextView) view(a, R.id.lock_weather_text)).getText());
        });
    }
}
