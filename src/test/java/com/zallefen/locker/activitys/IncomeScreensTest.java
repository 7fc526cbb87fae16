/*
 * Tests the income screens against the stub server: daily work, exchange records, income types
 * with paged detail, the offer wall and the lottery. Before each test, statics left by other tests
 * are reset, including dropping the TaskRewardManager instance. Server state is built with direct
 * GET requests (slide rewards, ad clicks, lottery draws) before a screen opens, and the tests
 * check against it afterwards. The dialog, toast and closed-port helpers come from
 * AccountScreensTest.
 */
package com.zallefen.locker.activitys;

import static com.zallefen.locker.activitys.AccountScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.zallefen.locker.AppTestBase;
import com.zallefen.locker.R;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.TaskRewardManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class IncomeScreensTest extends AppTestBase {

    /**
     * Points per prize slot, indexed by the activity's prizeIndex. Slot 2 grants two extra draws
     * instead of points, and slot 6 shows a dialog with a cancel button.
     */
    static final int[] PRIZE_POINTS = {2000, 2, 0, 20, 100, 10, 0, 200};

    @Before
    public void resetStatics() throws Exception {
        // These statics outlive a test, so each one is set back before the screens open.
        AppConfig.dayworkOpened = false;
        LotteryActivity.sDrawCount = 1;
        // The instance field is cleared, so the singleton is built anew in this test.
        clearStatic(TaskRewardManager.class, "instance");
    }

    static String imei() {
        return "?imei=" + AppConfig.deviceId;
    }

    /**
     * The footer's parent is the view whose visibility the screen changes.
     */
    static int footer(IncomingDetailActivity d) {
        return ((View) d.findViewById(R.id.list_load_more_footer).getParent()).getVisibility();
    }

    @Test // daily work: the server's entries; an entry opens its page, the list reloads 2 s after coming back
    public void dailyWork() {
        ActivityController<DayworkActivity> c = Robolectric.buildActivity(DayworkActivity.class).setup();
        DayworkActivity a = c.get();
        // The grid has no adapter until the server's reply arrives.
        waitUntil(() -> a.gridView.getAdapter() != null);
        assertEquals(2, a.gridView.getAdapter().getCount());
        View cell = a.gridView.getAdapter().getView(1, null, a.gridView);
        assertEquals("阅读资讯", txt(cell, R.id.offer_title));
        assertEquals("+20积分", txt(cell, R.id.offer_desc));
        cell.performClick();
        Intent page = nextStarted(a);
        assertEquals(DetailWebViewActivty.class.getName(), page.getComponent().getClassName());
        // The page URL is the server base plus ad_page with the entry's adid.
        assertEquals(server.baseUrl() + "api/ad_page?adid=602", page.getStringExtra("screen_detailurl"));
        // Pausing and resuming stands in for coming back from the opened page.
        c.pause().resume();
        Dialog first = ShadowDialog.getLatestDialog();
        // At 1.9 s after resume no new dialog has appeared. At 2 s the reload's dialog replaces
        // it, which places the reload at 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertSame(first, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotSame(first, ShadowDialog.getLatestDialog());
        // The resume clears the flag that opening the page had set.
        assertFalse(AppConfig.dayworkOpened);
    }

    @Test // exchange records: each tab lists its type's records (none here) and a tab click marks it
    public void exchangeRecords() {
        ExchangeRecordsActivity a = open(ExchangeRecordsActivity.class);
        a.redPacketTab.performClick();
        // The red-packet tab selects pager item 2 and takes the theme colour, while the other tabs
        // lose it.
        assertEquals(2, a.viewPager.getCurrentItem());
        int primary = a.getResources().getColor(R.color.theme_primary);
        assertEquals(primary, a.redPacketTab.getCurrentTextColor());
        assertNotEquals(primary, a.storeTab.getCurrentTextColor());
        for (Fragment f : a.fragments) {
            // Each tab's fragment loads on its own, so the test waits for each empty view in turn.
            waitUntil(() -> f.getView() != null && f.getView().findViewById(R.id.fragment_empty).getVisibility() == View.VISIBLE);
        }
        assertFalse(progressShowing());
    }

    @Test // income: types summed by the server, a type opens its entries, the footer pages until none come
    public void incomeTypesAndPaging() {
        // Twelve slide rewards and one ad click give the server two income types for this device.
        for (int i = 0; i < 12; i++) {
            get("api/slide_reward" + imei());
        }
        get("api/ad_click" + imei() + "&adid=101");
        IncomingListActivity a = open(IncomingListActivity.class);
        waitUntil(() -> a.adapter != null);
        assertEquals(2, a.adapter.getCount());
        View row = a.adapter.getView(1, null, a.listView);
        assertEquals("广告收入", txt(row, R.id.row_title));
        assertEquals("5积分", txt(row, R.id.row_money));
        row = a.adapter.getView(0, null, a.listView);
        assertEquals("锁屏收入", txt(row, R.id.row_title));
        // The twelve slide rewards of 4 points each sum to 48, and the single ad click gives 5.
        assertEquals("48积分", txt(row, R.id.row_money));
        row.findViewById(R.id.row_container).performClick();
        IncomingDetailActivity d = open(IncomingDetailActivity.class, nextStarted(a));
        assertEquals("锁屏收入", txt(d.listView.getRootView(), R.id.activity_title));
        // The first page holds 10 of the 12 entries, so the footer stays visible.
        waitUntil(() -> d.items.size() == 10);
        assertEquals(View.VISIBLE, footer(d));
        assertEquals("+4积分", txt(d.adapter.getView(0, null, d.listView), R.id.row_money));
        d.findViewById(R.id.list_load_more_footer).performClick();
        // Page 1 brings the last 2 entries; a short page still leaves the footer visible.
        waitUntil(() -> d.items.size() == 12 && !progressShowing());
        assertEquals(View.VISIBLE, footer(d));
        d.findViewById(R.id.list_load_more_footer).performClick();
        waitUntil(() -> !progressShowing());
        // Page 2 comes back empty, which is the only case that hides the footer; the page counter
        // rests at 2.
        assertEquals(2, d.page);
        assertEquals(12, d.items.size());
        assertEquals(View.GONE, footer(d));
    }

    @Test // offer wall: the server's walls in the grid, an entry opens its provider slot's wall page
    public void offerWall() {
        JFQActivity a = open(JFQActivity.class);
        waitUntil(() -> a.adapter != null);
        // Three walls from the server; index 2 is the one opened below.
        assertEquals(3, a.adapter.getCount());
        View cell = a.adapter.getView(2, null, a.gridView);
        assertEquals("点乐", txt(cell, R.id.offer_title));
        View shown = a.gridView.getChildAt(0);
        // In a laid-out cell the title sits below the icon's bottom edge.
        assertTrue(shown.findViewById(R.id.offer_title).getTop() >= shown.findViewById(R.id.offer_icon).getBottom());
        cell.performClick();
        Intent wall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), wall.getComponent().getClassName());
        String url = wall.getBundleExtra("bundle").getString("url");
        // The entry at index 2 opens the wall page for provider slot 6 with this device's imei.
        assertEquals(server.baseUrl() + "api/offer_wall_page?slot=6&imei=" + AppConfig.deviceId, url);
        cell.performClick();
        // A second tap right away starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Opening with tab_index "4" starts the wall for slot 2 at once, without a tap.
        open(JFQActivity.class, new Intent(a, JFQActivity.class).putExtra("tab_index", "4"));
        wall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(wall.getBundleExtra("bundle").getString("url").contains("slot=2&"));
    }

    @Test // lottery: count shown, a draw spins and stops on the server's prize, its dialog shows, the count follows
    public void lotteryDraw() {
        LotteryActivity a = open(LotteryActivity.class);
        // The count arrives from the server, so the test waits for it.
        waitUntil(() -> "剩余抽奖次数：3".equals(a.creditsText.getText().toString()));
        a.drawButton.performClick();
        assertTrue(a.isPlaying);
        waitUntil(() -> !progressShowing());
        // The button stays unclickable while the wheel spins.
        assertFalse(a.drawButton.isClickable());
        // Spinning takes longer than waitUntil's 5 s, so the loop waits up to 10 s of real time
        // for the result dialog.
        for (long end = System.currentTimeMillis() + 10000; shownDialog() == null && System.currentTimeMillis() < end; ) {
            settle();
        }
        Dialog d = shownDialog();
        assertFalse(a.isPlaying);
        assertTrue(a.drawButton.isClickable());
        // One draw leaves 2 of 3. Prize slot 2 adds two draws, which leaves 4.
        int prize = a.prizeIndex, left = prize == 2 ? 4 : 2;
        assertEquals("剩余抽奖次数：" + left, a.creditsText.getText().toString());
        if (prize == 6) {
            assertNotNull(d.findViewById(R.id.cancel_button));
        } else {
            assertEquals(prize == 2 ? "两次抽奖机会" : PRIZE_POINTS[prize] + "积分", txt(d.getWindow().getDecorView(), R.id.prize));
        }
        String records = get("api/income_detail" + imei() + "&typeid=14&page=0");
        // The server records a lottery income under type 14 only when the prize has points.
        assertEquals(PRIZE_POINTS[prize] > 0, records.contains("抽奖获得" + PRIZE_POINTS[prize] + "积分"));
        a.finish();
    }

    @Test // lottery with no draws left: count 0, a tap shows the used-up dialog without asking the server; a volume key keeps the screen; a destroy stops the scroll
    public void lotteryNoDrawsLeft() throws Exception {
        // Draws straight from the server until it replies with status 0, which uses up this
        // device's draws.
        while (!get("api/lottery_draw" + imei()).contains("\"status\":\"0\"")) {
        }
        ActivityController<LotteryActivity> c = Robolectric.buildActivity(LotteryActivity.class).setup();
        LotteryActivity a = c.get();
        waitUntil(() -> "剩余抽奖次数：0".equals(a.creditsText.getText().toString()));
        a.drawButton.performClick();
        // The dialog shows at once, with no wait for a reply, so no request was made.
        Dialog tip = shownDialog();
        assertNotNull(tip.findViewById(R.id.confirm_button));
        assertFalse(a.isPlaying);
        tip.findViewById(R.id.confirm_button).performClick();
        assertFalse(tip.isShowing());
        // A volume key is handled without finishing the screen.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(a.isFinishing());
        // The test settles and then sleeps a further 300 ms after destroy, to show that no scroll
        // message is left pending.
        c.pause().stop().destroy();
        for (int i = 0; i < 10; i++) {
            settle();
        }
        Thread.sleep(300);
        assertFalse(a.scrollHandler.hasMessages(0));
    }

    @Test // empty and failed replies: empty views shown and progress dismissed; a failed draw shows the fail dialog
    public void emptyAndFailedReplies() {
        IncomingListActivity list = open(IncomingListActivity.class);
        // No income is recorded under this device at this point, so the list shows its empty view.
        waitUntil(() -> list.emptyLayout.getVisibility() == View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString("title", "绑定奖励");
        bundle.putString("typeid", "15");
        // Type 15 with its title in the bundle the detail screen reads.
        Intent intent = new Intent(list, IncomingDetailActivity.class).putExtra("bundle", bundle);
        IncomingDetailActivity detail = open(IncomingDetailActivity.class, intent);
        waitUntil(() -> detail.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals("暂无记录", detail.emptyText.getText().toString());
        assertEquals(View.GONE, footer(detail));
        withClosedPort(() -> {
            for (Class<?> type : new Class<?>[] {IncomingListActivity.class, IncomingDetailActivity.class}) {
                // The same intent is reused with its class switched, so both screens get the
                // bundle.
                Activity a = open(type.asSubclass(Activity.class), intent.setClass(list, type));
                waitUntil(() -> view(a, R.id.list_empty).getVisibility() == View.VISIBLE);
                assertFalse(progressShowing());
            }
            DayworkActivity work = open(DayworkActivity.class);
            waitUntil(() -> !progressShowing());
            // A failed reply leaves the grid with no adapter.
            assertNull(work.gridView.getAdapter());
            LotteryActivity lottery = open(LotteryActivity.class);
            waitUntil(() -> !progressShowing());
            // The count text stays empty when the server cannot be reached.
            assertEquals("", lottery.creditsText.getText().toString());
            lottery.drawButton.performClick();
            // A draw with no server ends on the dialog that holds ok_button, and the wheel does
            // not spin.
            waitUntil(() -> shownDialog() != null && shownDialog().findViewById(R.id.ok_button) != null);
            assertFalse(lottery.isPlaying);
            lottery.finish();
        });
    }
}
