/*
 * Robolectric tests that drive the launcher screens: the start router, the main screen with its
 * guide overlay, ad popup, tabs, daily config fetch and back-key exit, the guide pager and the
 * lock option switches. Each test opens activities through the shared base-class helpers. It reads
 * results from SpUtils, AppConfig statics, started intents and Robolectric's dialog and toast
 * records. The @Before hook clears static state that would carry over between tests in one JVM. It
 * also registers a home activity, so the second back press has a home intent to resolve. Tests
 * that must not trigger the daily config fetch store TODAY in lastDay first.
 */
package com.zallefen.locker.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.AppTestBase;
import com.zallefen.locker.R;
import com.zallefen.locker.lock.LockScreenService;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.views.DefaultDialog;
import com.zallefen.locker.views.PopDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainScreenTest extends AppTestBase {

    /**
     * Whole days since the epoch in UTC, as a string; 86400000 is the milliseconds in one day, so
     * a time of 1.5 days gives "1". dailyConfigOncePerDay shows that lastDay equal to this value
     * makes the main screen skip its config requests.
     */
    static final String TODAY = "" + System.currentTimeMillis() / 86400000L;

    @Before
    public void reset() {
        // MainActivity keeps the exit tip flag in a static, so without this a back press left over
        // from an earlier test would change what the first press does here.
        MainActivity.exitTipShown = false;
        // Login state also lives in AppConfig statics and is reset for each test.
        AppConfig.token = "";
        AppConfig.loggedIn = false;
        // Registers one activity for the HOME intent; the back-twice path resolves it, and
        // mainScreen expects its class name in the launched intent.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "com.example.home.Home";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
    }

    /**
     * Class name of the next activity that a started, or null when nextStarted returns nothing.
     */
    static String started(Activity a) {
        Intent i = nextStarted(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Returns the first dialog of the given type in Robolectric's list of shown dialogs, or null;
     * the list records every dialog ever shown, so callers check isShowing themselves.
     */
    static <D> D shown(Class<D> type) {
        for (Object d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) return type.cast(d);
        return null;
    }

    /**
     * Sends a back key-down straight to onKeyDown and returns whether MainActivity consumed it;
     * mainScreen expects false on the first press.
     */
    static boolean back(MainActivity a) {
        return a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test // job: phone binding until a phone is bound, then the guide on a first run, else the main screen
    public void startRoutes() {
        // With no phone stored, the router opens phone binding and finishes itself.
        Activity a = open(StartActivity.class);
        assertEquals(BDPhoneStartActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
        // Once a phone is stored the route moves on to the guide, because the first-run flag is
        // still unset.
        SpUtils.putString("phone", "13800138000");
        assertEquals(GuideActivity.class.getName(), started(open(StartActivity.class)));
        // Clearing the same flag that the guide's start button clears (see guidePages) sends the
        // router straight to MainActivity.
        SpUtils.putBoolean("", false);
        assertEquals(MainActivity.class.getName(), started(open(StartActivity.class)));
    }

    @Test // job: first-run guide overlay, ad popup and its OK, tabs by click and swipe, daily config, back twice
    public void mainScreen() {
        MainActivity a = open(MainActivity.class);
        // Opening the main screen starts LockScreenService unless is_vfou_user is true, as
        // backWindowAndServiceRules checks.
        assertEquals(LockScreenService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        // The overlay needs three taps on its icon; after two it is still visible and the ad popup
        // has not appeared, so the popup waits for the overlay to close.
        View guide = view(a, R.id.guide_root);
        assertEquals(View.VISIBLE, guide.getVisibility());
        for (int i = 0; i < 2; i++) view(a, R.id.guide_icon).performClick();
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertNull(shown(PopDialog.class));
        view(a, R.id.guide_icon).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // Closing the overlay stores isFirstIn_main as false; dailyConfigOncePerDay presets this
        // to skip the overlay.
        assertFalse(SpUtils.getBoolean("isFirstIn_main", true));
        waitUntil(() -> shown(PopDialog.class) != null);
        PopDialog ad = shown(PopDialog.class);
        // Tapping the ad image closes the popup and opens AdActivity with the ad page url, built
        // from the test server's base url.
        ad.findViewById(R.id.ad_image).performClick();
        assertFalse(ad.isShowing());
        Intent page = nextStarted(a);
        assertEquals(AdActivity.class.getName() + "|" + server.baseUrl() + "api/ad_page?adid=301",
                page.getComponent().getClassName() + "|" + page.getStringExtra("url"));

        // The config response stores userid. The store call then delivers a second config after
        // the share and mine tabs have resumed, and both tabs must still show the new id 10999.
        waitUntil(() -> !SpUtils.getString("userid", "").isEmpty());
        AdConfigCallback.store("{\"data\":{\"userid\":\"10999\"}}"); // a config arriving after the tabs resumed
        view(a, R.id.tab_share_layout).performClick();
        assertEquals("我的邀请码：10999", AccountScreensTest.txt(a.fragments.get(1).getView(), R.id.share_invite_code));
        view(a, R.id.tab_mine_layout).performClick();
        assertEquals("我的ID：10999", AccountScreensTest.txt(a.fragments.get(2).getView(), R.id.mine_user_id));
        // A tab click turns the pager; the selected label takes primaryColor and the others
        // secondaryColor.
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(AppConfig.primaryColor, a.tabTextMine.getCurrentTextColor());
        assertEquals(AppConfig.secondaryColor, a.tabTextLock.getCurrentTextColor());
        // Moving the pager without any click must still update currentTab and the label colours,
        // so the page-change path drives them, not only the tab click handlers.
        a.viewPager.setCurrentItem(3, false);
        assertEquals(3, (int) a.currentTab);
        assertEquals(AppConfig.primaryColor, a.tabTextTool.getCurrentTextColor());
        assertEquals(AppConfig.secondaryColor, a.tabTextMine.getCurrentTextColor());

        // The daily config stores right_m and phone_m as strings, is_vfou_user as a boolean, and
        // lastDay as TODAY.
        waitUntil(() -> "4".equals(SpUtils.getString("right_m", "")) && "100".equals(SpUtils.getString("phone_m", "")));
        assertFalse(SpUtils.getBoolean("is_vfou_user", true));
        assertEquals(TODAY, SpUtils.getString("lastDay", ""));

        // The first back press shows the exit toast, is not consumed and starts nothing.
        assertFalse(back(a));
        assertEquals(a.getString(R.string.select_home_to_exit), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
        // A second press within the window starts the registered home activity with a launcher
        // category, and MainActivity is left running rather than finished.
        back(a);
        Intent home = nextStarted(a);
        assertEquals("com.example.home.Home", home.getComponent().getClassName());
        assertTrue(home.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertFalse(a.isFinishing());
    }

    @Test // the exit window closes after 2 s; a user flagged is_vfou_user gets no lock service
    public void backWindowAndServiceRules() {
        // A flagged user whose config is already stored today gets no service start and no config
        // fetch.
        SpUtils.putBoolean("is_vfou_user", true);
        SpUtils.putString("lastDay", TODAY);
        MainActivity a = open(MainActivity.class);
        assertNull(shadowOf(a).getNextStartedService());
        back(a);
        // Idling the main looper past two seconds closes the exit window, so the next press shows
        // the toast again instead of going home; ShadowToast.reset makes sure the toast read
        // afterwards is the new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        back(a);
        assertEquals(a.getString(R.string.select_home_to_exit), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
    }

    @Test // the config requests run at most once per UTC day and store each key, booleans as booleans
    public void dailyConfigOncePerDay() {
        // With lastDay at TODAY and the overlay already done, the first resume must not fetch
        // config; ten settle rounds after the popup give any request started by mistake time to
        // store right_m.
        SpUtils.putString("lastDay", TODAY);
        SpUtils.putBoolean("isFirstIn_main", false);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> shown(PopDialog.class) != null);
        for (int i = 0; i < 10; i++) settle();
        assertEquals("", SpUtils.getString("right_m", ""));
        // Moving lastDay back one day and resuming triggers the fetch, which replaces the preset
        // is_vfou_user true with the server's false and stores TODAY again.
        SpUtils.putString("lastDay", "" + (Long.parseLong(TODAY) - 1));
        SpUtils.putBoolean("is_vfou_user", true);
        c.pause().resume();
        waitUntil(() -> "4".equals(SpUtils.getString("right_m", "")) && !SpUtils.getBoolean("is_vfou_user", true));
        assertEquals(TODAY, SpUtils.getString("lastDay", ""));
    }

    @Test // a server version above the installed one offers the update, whose button starts the download
    public void updateOfferedForHigherVersion() {
        SpUtils.putString("lastDay", TODAY);
        MainActivity a = open(MainActivity.class);
        // The callback is fed JSON directly: version 1 produces no dialog, version 2 is above the
        // installed one and offers the update.
        UpdateCallback cb = new UpdateCallback(a);
        cb.onResponse("{\"status\":\"1\",\"data\":{\"version\":1,\"url\":\"\",\"message\":\"已是最新版本\"}}");
        assertNull(shown(DefaultDialog.class));
        // The nanoTime query makes each run's download url different.
        cb.onResponse("{\"status\":\"1\",\"data\":{\"version\":2,\"url\":\"" + server.baseUrl() + "apk/new.apk?" + System.nanoTime() + "\",\"message\":\"有新版本2.0\"}}");
        DefaultDialog d = shown(DefaultDialog.class);
        assertTrue(d.isShowing());
        assertEquals("有新版本2.0", ((TextView) d.findViewById(R.id.title)).getText().toString());
        Button ok = d.findViewById(R.id.ok);
        assertEquals("立即更新", ok.getText().toString());
        // The OK label changes to the downloading text and the dialog stays open; the test waits
        // for AppConfig.downloading to clear before it ends.
        ok.performClick();
        assertEquals("正在下载...", ok.getText().toString());
        assertTrue(d.isShowing());
        assertEquals("\"" + a.getString(R.string.app_name) + "\"开始下载了！", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !AppConfig.downloading);
    }

    @Test // job: swiping to the last page shows the start button, which opens the main screen and ends the first run
    public void guidePages() {
        GuideActivity g = open(GuideActivity.class);
        View start = view(g, R.id.startBtn);
        LinearLayout dots = view(g, R.id.indicator_layout);
        ViewPager vp = view(g, R.id.viewpager);
        // Four pages with one indicator dot each; the dot of the current page is disabled and the
        // others are enabled.
        assertEquals(4, vp.getAdapter().getCount());
        assertFalse(dots.getChildAt(0).isEnabled());
        // Tapping a dot turns the pager to that page.
        dots.getChildAt(1).performClick();
        assertEquals(1, vp.getCurrentItem());
        assertEquals("true|false|true", dots.getChildAt(0).isEnabled() + "|" + dots.getChildAt(1).isEnabled() + "|" + dots.getChildAt(3).isEnabled());
        assertEquals(View.GONE, start.getVisibility());
        // Only the last page shows the start button.
        vp.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals("true|false", dots.getChildAt(1).isEnabled() + "|" + dots.getChildAt(3).isEnabled());
        start.performClick();
        assertEquals(MainActivity.class.getName(), started(g));
        assertTrue(g.isFinishing());
        // The start button opens MainActivity, finishes the guide and clears the first-run flag
        // that StartActivity reads.
        assertFalse(SpUtils.getBoolean("", true));
    }

    @Test // job: the option switches store their settings, shown again on the next visit; weather off hides it on the lock screen
    public void lockOptionsStoreSwitches() {
        LockScreenOptionActivity o = open(LockScreenOptionActivity.class);
        // Each click flips its switch from on to off and stores the new value at once.
        view(o, R.id.slider_weather).performClick();
        view(o, R.id.slider_ntf).performClick();
        assertFalse(SpUtils.getBoolean("isOpenWeather", true));
        assertFalse(SpUtils.getBoolean("notificationswitch", true));
        // A new option screen shows the stored off state, so a single click turns notifications
        // back on.
        view(open(LockScreenOptionActivity.class), R.id.slider_ntf).performClick();
        assertTrue(SpUtils.getBoolean("notificationswitch", false));
        // The lock screen reads isOpenWeather and hides its weather block when it is false.
        assertEquals(View.GONE, view(open(LockScreenActivity.class), R.id.lock_weather_layout).getVisibility());
        view(o, R.id.nttset).performClick();
        assertTrue(o.isFinishing());
    }
}
