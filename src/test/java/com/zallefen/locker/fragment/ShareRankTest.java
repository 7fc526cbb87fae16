/*
 * Tests of the main screen's share tab: sending the invite through the share panel to WeChat or
 * QQ, switching back to tab 0 after a share that started from the lock screen, and the income
 * ranking with its medals, period and failure view. RecordingTencent captures SDK share calls as
 * strings instead of sending them, and install registers packages with the shadow package manager
 * so the panel treats an app as present. WeChatShareHelper keeps a static instance, cleared before
 * each test so none carries over from an earlier activity. The helpers open the main screen, find
 * ShareFragment among its fragments, and reach the rank fragment through the share fragment's
 * child fragment manager.
 */
package com.zallefen.locker.fragment;

import static com.zallefen.locker.activitys.AccountScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.base.library.utils.SpUtils;
import com.tencent.tauth.Tencent;
import com.zallefen.locker.AppTestBase;
import com.zallefen.locker.R;
import com.zallefen.locker.activitys.MainActivity;
import com.zallefen.locker.share.QqShareHelper;
import com.zallefen.locker.ui.RankListFragment;
import com.zallefen.locker.share.WeChatShareHelper;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.views.DialogShare;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ShareRankTest extends AppTestBase {

    /**
     * Records each QQ share as "qq title|summary|targetUrl" and each Qzone share as "zone
     * targetUrl" in call order, so tests compare plain strings.
     */
    static class RecordingTencent extends Tencent {
        final List<String> calls = new ArrayList<>();

        @Override
        public void shareToQQ(Context context, Bundle p) {
            calls.add("qq " + p.getString("title") + "|" + p.getString("summary") + "|" + p.getString("targetUrl"));
        }

        @Override
        public void shareToQzone(Context context, Bundle p) {
            calls.add("zone " + p.getString("targetUrl"));
        }
    }

    @Before
    public void resetStatics() throws Exception {
        clearStatic(WeChatShareHelper.class, "instance");
    }

    static void install(String pkg) {
        // A PackageInfo with application info and process name is enough for the shadow package
        // manager to report the package installed.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.processName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // The main screen opened on the share tab as the lock screen's share does, with the tab listener set.
    static MainActivity mainOnShareTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 1).putExtra("tabFrom", "from_lockshare");
        MainActivity a = open(MainActivity.class, intent);
        // Waits until the userid preference is filled, since the invite text and the user's rank
        // row are built from it.
        waitUntil(() -> !SpUtils.getString("userid", "").isEmpty());
        return a;
    }

    static ShareFragment share(MainActivity a) {
        // The pager's fragments have no fixed id, so the share tab is found by type; none found
        // fails the test with an AssertionError.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareFragment) {
                return (ShareFragment) f;
            }
        }
        throw new AssertionError("no share tab");
    }

    static View rankView(MainActivity a) {
        return share(a).getChildFragmentManager().findFragmentById(R.id.share_rank_container).getView();
    }

    static DialogShare openPanel(ShareFragment f) {
        // Clicking the share button must show a DialogShare, which is then returned.
        f.getView().findViewById(R.id.share_button).performClick();
        assertTrue(shownDialog() instanceof DialogShare);
        return (DialogShare) shownDialog();
    }

    @Test // sharing: WeChat gets the invite text with the user's id and link; after the share the main screen turns to tab 0
    public void shareToWeChatSwitchesTab() {
        install("com.tencent.mm");
        MainActivity a = mainOnShareTab();
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        ShareFragment f = share(a);
        // Opened from the lock-share, the fragment's tab listener is the activity itself.
        assertSame(a, f.tabSwitchListener);
        DialogShare panel = openPanel(f);
        // Cancelling the panel leaves the pager on tab 1; only a completed share turns it to tab
        // 0.
        panel.cancel();
        idle();
        assertEquals(1, pager.getCurrentItem());
        panel = openPanel(f);
        panel.findViewById(R.id.ll_weixin_f).performClick();
        assertFalse(panel.isShowing());
        idle();
        assertEquals(0, pager.getCurrentItem());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share is an ACTION_SEND aimed at the timeline screen, with text holding the user id
        // and ending with the invite link, the server's base URL.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", sent.getComponent().getClassName());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(SpUtils.getString("userid", "")) && text.endsWith(server.baseUrl()));
    }

    @Test // the share panel: a missing app is named and the panel stays; QQ gets the invite through the SDK
    public void sharePanelOptions() {
        MainActivity a = open(MainActivity.class);
        RecordingTencent tencent = new RecordingTencent();
        DialogShare panel = new DialogShare(a, tencent, "10001", "http://invite/x");
        panel.show();
        // With neither app installed, each option keeps the panel open and names the missing app
        // in a toast.
        for (int id : new int[] {R.id.ll_weixin, R.id.ll_weixin_f, R.id.ll_qq, R.id.ll_qq_zone}) {
            panel.findViewById(id).performClick();
            assertTrue(panel.isShowing());
            assertEquals(id == R.id.ll_weixin || id == R.id.ll_weixin_f ? "请先安装微信客户端" : "未检测到QQ，请确认手机已安装了QQ客户端", ShadowToast.getTextOfLatestToast());
        }
        install("com.tencent.mobileqq");
        // Once QQ is installed the option closes the panel and makes exactly one SDK call, whose
        // summary embeds the code and the link.
        panel.findViewById(R.id.ll_qq).performClick();
        assertFalse(panel.isShowing());
        assertEquals(List.of("qq 锁屏赚钱|锁屏也能赚零花钱！注册时填写我的邀请码 10001 还有额外奖励：http://invite/x|http://invite/x"), tencent.calls);
        // QqShareHelper with the same SDK adds the Qzone call as the second entry.
        QqShareHelper.getInstance(a, tencent).shareToQzone("10001", "http://invite/x");
        assertEquals("zone http://invite/x", tencent.calls.get(1));
    }

    @Test // ranking under the share tab: the server's day totals, highest first, medals for the top three; a recreated ranking keeps its period
    public void rankingFromIncome() throws Exception {
        // Three slide_reward requests credit this device before the ranking loads; the later check
        // expects its day total to be 12.
        for (int i = 0; i < 3; i++) {
            get("api/slide_reward?imei=" + AppConfig.deviceId);
        }
        MainActivity a = mainOnShareTab();
        String me = "用户" + SpUtils.getString("userid", "");
        View rank = rankView(a);
        ListView list = rank.findViewById(R.id.frame_content);
        waitUntil(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        // previous starts at Integer.MAX_VALUE so the first row always passes the descending
        // check; mine stays -1 unless the user's own row is found.
        int previous = Integer.MAX_VALUE, mine = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            int total = Integer.parseInt(txt(row, R.id.account));
            assertTrue(total <= previous);
            previous = total;
            // The top three rows hide the rank number and show the medal icon; later rows do the
            // reverse, and the rank text is always i+1.
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, row.findViewById(R.id.rank).getVisibility());
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.icon).getVisibility());
            assertEquals("" + (i + 1), txt(row, R.id.rank));
            mine = me.equals(txt(row, R.id.nickname)) ? total : mine;
        }
        // Either the user's row shows 12, or the user is absent because the list is full at 50
        // rows and its last, lowest total is still at least 12.
        assertTrue(mine == 12 || mine == -1 && adapter.getCount() == 50 && previous >= 12);
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A ranking built for "week" in a bare FragmentActivity, to check what survives a
        // recreate.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RankListFragment(c.get(), "week")).commitNow();
        // dateType is read by reflection; after recreate the restored fragment must still hold
        // "week".
        Field period = RankListFragment.class.getDeclaredField("dateType");
        period.setAccessible(true);
        assertEquals("week", period.get(c.recreate().get().getSupportFragmentManager().findFragmentById(android.R.id.content)));
    }

    @Test // ranking with no server: the empty view; without the lock-share extra no tab listener is set
    public void rankingFailed() {
        withClosedPort(() -> {
            // Opened on tab 1 without tabFrom, so no tab listener should be set.
            MainActivity a = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 1));
            View rank = rankView(a);
            // With the server unreachable the empty view shows and the list never gets an adapter.
            waitUntil(() -> rank.findViewById(R.id.frame_item_empty).getVisibility() == View.VISIBLE);
            assertNull(((ListView) rank.findViewById(R.id.frame_content)).getAdapter());
            assertNull(share(a).tabSwitchListener);
        });
    }
}
