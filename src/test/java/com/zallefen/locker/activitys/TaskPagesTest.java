/*
 * Robolectric tests for the task screens: the detail web page with its JavaScript bridge, the ad
 * and plain web pages, the hot task tabs and the BD task list, including behaviour when the API
 * host cannot be reached. Each test starts from reset download singletons and empty static task
 * lists, because the activities and AppConfig keep tasks in statics. Downloads run against the
 * test server and end with AppConfig.downloading false, which tests wait for before they check the
 * install intent. installApp makes a package appear installed to the shadow package manager, so
 * the tasks open it instead of downloading it.
 */
package com.zallefen.locker.activitys;

import static com.zallefen.locker.pkg.DownloadManagerTest.notes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bd.cpd.core.AppSettings;
import com.bd.cpd.model.ScoreBean;
import com.bd.cpd.sdk.BDProcessService;
import com.zallefen.locker.AppTestBase;
import com.zallefen.locker.R;
import com.zallefen.locker.file.FileCache;
import com.zallefen.locker.fragment.HotTaskPage;
import com.zallefen.locker.model.HotTaskBean;
import com.zallefen.locker.model.JSInterface;
import com.zallefen.locker.pkg.DownloadManagerTest;
import com.zallefen.locker.pkg.adstate.AdStateStore;
import com.zallefen.locker.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

public class TaskPagesTest extends AppTestBase {

    Application app;

    @Before
    public void fresh() throws Exception {
        // Task lists, cached BD data and the downloading flag are statics that outlive a single
        // test, so they are cleared here along with the download singletons.
        DownloadManagerTest.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        HotTaskActivity.hotTasks.clear();
        HotTaskActivity.newTasks.clear();
        BDTaskActivity.taskData = null;
        AppConfig.hotTasks.clear();
        AppConfig.downloading = false;
    }

    /** Makes the package installed with a launcher activity. */
    public static void installApp(String pkg) {
        // A launcher filter on pkg.Main lets launch-intent lookups find the package.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static ListView list(HotTaskPage page) {
        return page.getView().findViewById(R.id.fragment_list);
    }

    // The task page's bridge records the task and downloads it; the install opens the app once (though asked twice) and starts its monitor.
    @Test
    public void taskPageBridgeDownloadsAndWatchesTheTask() throws Exception {
        HotTaskBean.Task task = new HotTaskBean.Task();
        task.adid = "102";
        task.title = "天天记账";
        task.process_name = "com.sample.jizhang";
        // The page gets its url as screen_detailurl and the task as the pkg extra.
        String page = server.baseUrl() + "api/ad_page?adid=102";
        DetailWebViewActivty a = open(DetailWebViewActivty.class, new Intent(app, DetailWebViewActivty.class)
                .putExtra("screen_detailurl", page).putExtra("pkg", task));
        WebView web = view(a, R.id.content);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Registers archive info for the apk path named after the task title, so
        // getPackageArchiveInfo on the downloaded file returns a package.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(FileCache.getApkDir() + "天天记账.apk", new PackageInfo());
        // The page registers the bridge under screensdk; calling it from here makes the same calls
        // the page's script would make.
        JSInterface bridge = (JSInterface) shadowOf(web).getJavascriptInterface("screensdk");
        // The same download is requested twice. The task is recorded under its process name with
        // runtime 60, and only one installer start and one launch follow.
        bridge.download(server.baseUrl() + "apk/jizhang.apk", 60);
        bridge.download(server.baseUrl() + "apk/jizhang.apk", 60);
        settle();
        ScoreBean bean = AppConfig.hotTasks.get("com.sample.jizhang");
        assertEquals("102 天天记账 60", bean.getAdid() + " " + bean.getTitle() + " " + bean.getRuntime());
        waitUntil(() -> !AppConfig.downloading);
        // A finished download starts the installer with the apk MIME type.
        assertEquals("application/vnd.android.package-archive", nextStarted(a).getType());
        installApp("com.sample.jizhang");
        // After installation the PACKAGE_ADDED broadcast makes the app launch the package once and
        // start BDProcessService with the recorded ScoreBean as appinfo.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.sample.jizhang")));
        settle();
        assertEquals("com.sample.jizhang", nextStarted(a).getComponent().getPackageName());
        assertNull(nextStarted(a));
        Intent monitor = shadowOf(app).getNextStartedService();
        assertEquals(BDProcessService.class.getName(), monitor.getComponent().getClassName());
        assertEquals("102", ((ScoreBean) monitor.getSerializableExtra("appinfo")).getAdid());
    }

    // The ad page loads its url extra, the web page the url in its bundle; back closes them.
    @Test
    public void adAndWebPagesLoadTheirUrl() {
        String url = server.baseUrl() + "api/ad_page?adid=301";
        // AdActivity reads url straight from the intent, while WebActivity reads it from a Bundle
        // extra named bundle.
        AdActivity ad = open(AdActivity.class, new Intent(app, AdActivity.class).putExtra("url", url));
        assertEquals(url, shadowOf((WebView) view(ad, R.id.content)).getLastLoadedUrl());
        view(ad, R.id.back_button).performClick();
        assertTrue(ad.isFinishing());
        Bundle bundle = new Bundle();
        bundle.putString("url", url + "1");
        WebActivity web = open(WebActivity.class, new Intent(app, WebActivity.class).putExtra("bundle", bundle));
        assertEquals(url + "1", shadowOf((WebView) view(web, R.id.content)).getLastLoadedUrl());
    }

    // Both tabs list the server's tasks; a click reports it, records it in the ad state store and opens its page.
    @Test
    public void hotTasksListAndOpen() {
        HotTaskActivity a = open(HotTaskActivity.class);
        // Waits until the second tab's list has filled; the server returns two hot tasks and one
        // new task.
        waitUntil(() -> list(a.tabPages.get(1)).getAdapter().getCount() == 1);
        ListView hot = list(a.tabPages.get(0)), fresh = list(a.tabPages.get(1));
        assertEquals(2, hot.getAdapter().getCount());
        View row = hot.getAdapter().getView(0, null, hot), newRow = fresh.getAdapter().getView(0, null, fresh);
        assertEquals("天天记账 12M 50", text(row, R.id.title) + " " + text(row, R.id.summary) + " " + text(row, R.id.money));
        assertEquals("安装并试玩3分钟", text(newRow, R.id.summary));
        assertEquals(View.VISIBLE, newRow.findViewById(R.id.status_flag).getVisibility());
        // Before a click the task is missing from the store's unactive set, whose entries have the
        // form process name#adid.
        assertFalse(AdStateStore.getInstance(app).queryUnActive().contains("com.sample.jizhang#102"));
        // A row click opens the detail page with the task's url and the task as pkg, and records
        // the task in the store in the background.
        row.performClick();
        Intent detail = nextStarted(a);
        assertEquals(DetailWebViewActivty.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.baseUrl() + "api/ad_page?adid=102", detail.getStringExtra("screen_detailurl"));
        assertEquals("102", ((HotTaskBean.Task) detail.getSerializableExtra("pkg")).adid);
        waitUntil(() -> AdStateStore.getInstance(app).queryUnActive().contains("com.sample.jizhang#102"));
    }

    // The BD tasks come from the server; one not installed is downloaded and awaited, an installed one is opened and monitored.
    @Test
    public void bdTasksListAndStart() {
        BDTaskActivity a = open(BDTaskActivity.class);
        ListView list = view(a, R.id.day_task_list);
        // The adapter is set only after the server data arrives.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("趣味消消乐 打开试玩60秒 +80积分", text(row, R.id.title) + " " + text(row, R.id.summary) + " " + text(row, R.id.money));
        // Clicking a task that is not installed makes it the current app and records it in
        // AppConfig.hotTasks. It adds a download note headed by its title and downloads the apk,
        // whose url becomes the data of the install intent.
        row.performClick();
        assertEquals("701", AppSettings.currentApp.getAdid());
        assertSame(AppSettings.currentApp, AppConfig.hotTasks.get("com.sample.xiaoxiaole"));
        assertTrue(notes().contains("趣味消消乐|"));
        waitUntil(() -> !AppConfig.downloading);
        assertEquals(server.baseUrl() + "apk/xiaoxiaole.apk", nextStarted(a).getDataString());
        // An installed package is launched directly, and its monitor service gets the task's
        // ScoreBean.
        installApp("com.sample.jizhang");
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("com.sample.jizhang", nextStarted(a).getComponent().getPackageName());
        assertEquals("702", ((ScoreBean) shadowOf(a).getNextStartedService().getSerializableExtra("appinfo")).getAdid());
    }

    // With the server unreachable, the task tabs close their progress on empty lists and the BD page shows its empty page, until a refresh brings tasks.
    @Test
    public void unreachableServerShowsEmptyPages() throws Exception {
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so locker.api.base points at a host that refuses connections; the old value is restored
        // in finally.
        String base = System.getProperty("locker.api.base");
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("locker.api.base", "http://127.0.0.1:" + s.getLocalPort() + "/");
        }
        try {
            HotTaskActivity hot = open(HotTaskActivity.class);
            // The hot task tabs close their progress dialog and show their empty views.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            for (HotTaskPage page : hot.tabPages) {
                assertEquals(View.VISIBLE, page.getView().findViewById(R.id.fragment_empty).getVisibility());
            }
            BDTaskActivity bd = open(BDTaskActivity.class);
            waitUntil(() -> bd.progressBar.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, view(bd, R.id.none_task_page).getVisibility());
            assertEquals("您的任务都做完啦，过会再来吧！", ((TextView) view(bd, R.id.empty_tv)).getText().toString());
            // Restoring the base and calling onRefresh reloads the BD list and hides the empty
            // page.
            System.setProperty("locker.api.base", base);
            bd.onRefresh();
            waitUntil(() -> ((ListView) view(bd, R.id.day_task_list)).getAdapter() != null);
            assertEquals(View.GONE, view(bd, R.id.none_task_page).getVisibility());
        } finally {
            System.setProperty("locker.api.base", base);
        }
    }
}
