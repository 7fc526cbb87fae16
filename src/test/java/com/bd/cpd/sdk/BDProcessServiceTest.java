/*
 * Tests BDProcessService, the monitor that times how long a task's app stays in front and then
 * reports the task, under Robolectric against the shared stub server. Each test resets the
 * singletons, shows this app as running through a one-entry ActivityManager task list, and feeds
 * fake usage events so the foreground checks see a chosen package in front. A service gets its
 * ScoreBean under the "appinfo" extra. Results are read from toasts, from
 * DownloadManagerTest.notes(), from the TaskDbHelper completed-task records and from the server's
 * income records. AppTestBase's waitUntil and settle give the monitor and the HTTP replies time to
 * finish.
 */
package com.bd.cpd.sdk;

import static com.zallefen.locker.pkg.DownloadManagerTest.notes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.WindowManager;

import com.bd.cpd.model.AppInfo;
import com.bd.cpd.model.ScoreBean;
import com.bd.cpd.util.AppUtils;
import com.bd.cpd.util.TaskDbHelper;
import com.zallefen.locker.AppTestBase;
import com.zallefen.locker.activitys.TaskPagesTest;
import com.zallefen.locker.pkg.AppInstaller;
import com.zallefen.locker.pkg.DownloadManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BDProcessServiceTest extends AppTestBase {

    static final String PKG = "com.sample.xiaoxiaole";
    /**
     * Set in fresh before anything else uses it; event() and sdkRunning() read it.
     */
    Application app;
    /**
     * The shadow that event() writes into; the foreground checks read these events.
     */
    ShadowUsageStatsManager usage;

    @Before
    public void fresh() throws Exception {
        // Runs before the application is read, so shared singletons from an earlier test cannot
        // leak into this one.
        DownloadManagerTest.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        // Every test starts with this app shown as running; monitorEndsWithoutReport turns this
        // off to end a monitor.
        sdkRunning(true);
    }

    /**
     * Sets the running-task list to one task whose top and base activity are a component in this
     * app's package, or to an empty list; the tests show that an empty list ends the monitor with
     * no report.
     */
    void sdkRunning(boolean running) {
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.topActivity = t.baseActivity = new ComponentName(app, "x");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(running ? Collections.singletonList(t) : Collections.emptyList());
    }

    /**
     * Stamps the event ago milliseconds before now: an ago of 1000 puts a foreground event one
     * second back, well inside the hour that appChecks shows is the limit.
     */
    void event(String pkg, long ago, int type) {
        usage.addEvent(pkg, System.currentTimeMillis() - ago, type);
    }

    /**
     * runtime is the number of seconds the app must stay in front; a runtime of 5 yields the
     * "5秒即可获得奖励!" toast.
     */
    static ScoreBean task(String adid, String pkg, String title, int runtime) {
        ScoreBean t = new ScoreBean();
        t.setAdid(adid);
        t.setPackageName(pkg);
        t.setTitle(title);
        t.setRuntime(runtime);
        return t;
    }

    /**
     * The service reads its task from this extra, and destroyedWhileMonitoringStartsAgain reads
     * the task back from the same key.
     */
    static Intent start(ScoreBean task) {
        return new Intent().putExtra("appinfo", task);
    }

    /** The server's BD income records for this device, by title. */
    int credits(String title) throws Exception {
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        URL url = new URL(server.baseUrl() + "api/income_detail?typeid=13&page=0&imei=" + URLEncoder.encode(id == null ? "" : id.toLowerCase(), "UTF-8"));
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).split("试玩" + title, -1).length - 1;
        }
    }

    /**
     * Entries have the form package#adid, as the assertions below compare.
     */
    List<String> records() {
        return TaskDbHelper.getInstance(app).getCompletedTasks();
    }

    // While the task app is in front the monitor counts its run time, then reports the task; the server credits it once.
    @Test
    public void monitorTimesTheRunAndReportsItOnce() throws Exception {
        // The server lives for the whole JVM and may already hold this credit, so the count is
        // taken first and the expected note depends on it.
        int before = credits("趣味消消乐");
        // One second ago the task package came to the front, so the monitor finds it in front as
        // soon as it starts.
        event(PKG, 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        ScoreBean task = task("701", PKG, "趣味消消乐", 5);
        BDProcessService service = Robolectric.buildService(BDProcessService.class, start(task)).create().startCommand(0, 1).get();
        assertEquals("5秒即可获得奖励!", ShadowToast.getTextOfLatestToast());
        // Waits until the monitor has stopped and the report's reply has added a note; both are
        // needed before the checks that follow.
        waitUntil(() -> !service.isRun && !notes().isEmpty());
        settle();
        // A first credit yields the points message. A repeat yields the already-claimed message,
        // with the server still crediting only once.
        assertEquals(before == 0 ? "[|任务完成，获得80积分]" : "[|该任务奖励已领取]", notes().toString());
        // A reported task leaves no completed record; only a task that ends without a report keeps
        // one.
        assertFalse(records().contains(PKG + "#701"));
        assertEquals(1, credits("趣味消消乐"));
        // The same task on the same service under start id 2: the server refuses it, so the credit
        // count stays at 1.
        service.onStartCommand(start(task), 0, 2);
        waitUntil(() -> !service.isRun && notes().toString().equals("[|该任务奖励已领取]"));
        assertEquals(1, credits("趣味消消乐"));
    }

    // The monitor ends with no report, keeping the record, when the task app is gone or this app no longer runs.
    @Test
    public void monitorEndsWithoutReport() {
        // No usage event is given for com.sample.jizhang, so the monitor finds the task app not in
        // front.
        BDProcessService service = Robolectric.buildService(BDProcessService.class, start(task("702", "com.sample.jizhang", "天天记账", 5))).create().startCommand(0, 1).get();
        waitUntil(() -> !service.isRun);
        settle();
        assertEquals("天天记账还没达到完成条件,再去玩一下吧!", ShadowToast.getTextOfLatestToast());
        // Now p.q is in front but this app no longer shows as running; the second monitor must
        // also end without a report.
        sdkRunning(false);
        event("p.q", 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        service.onStartCommand(start(task("9", "p.q", "q", 5)), 0, 2);
        waitUntil(() -> !service.isRun);
        settle();
        // The record order is not asserted, so the records are sorted through a TreeSet; both
        // unreported tasks keep their records.
        assertEquals("[com.sample.jizhang#702, p.q#9]", new ArrayList<>(new java.util.TreeSet<>(records())).toString());
        assertTrue(notes().isEmpty());
    }

    // A new task while one is monitored stops that one and monitors the new one instead.
    @Test
    public void newTaskReplacesTheMonitoredOne() {
        // The package is marked installed, and its 60-second runtime keeps it under watch while
        // the second task arrives.
        TaskPagesTest.installApp("p.one");
        BDProcessService service = Robolectric.buildService(BDProcessService.class, start(task("8", "p.one", "一", 60))).create().startCommand(0, 1).get();
        event("com.sample.jizhang", 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // The replacing start returns START_REDELIVER_INTENT.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(start(task("702", "com.sample.jizhang", "天天记账", 5)), 0, 2));
        // Only the new task, whose app is in front, reports; its note ends the wait.
        waitUntil(() -> !notes().isEmpty());
        // The replaced task keeps its record. The new one has none, because it reported.
        assertEquals("[p.one#8]", records().toString());
    }

    // Destroyed while it monitors a task, the service starts itself again with that task.
    @Test
    public void destroyedWhileMonitoringStartsAgain() {
        TaskPagesTest.installApp("p.one");
        ServiceController<BDProcessService> controller = Robolectric.buildService(BDProcessService.class, start(task("8", "p.one", "一", 60))).create().startCommand(0, 1);
        // The service is destroyed while the 60-second task is still under watch.
        controller.destroy();
        // Stops the monitor thread, so it does not run on past this test.
        controller.get().stopCheckedThread();
        // The service started itself again; the restart intent carries the same task, adid 8.
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals("8", ((ScoreBean) again.getSerializableExtra("appinfo")).getAdid());
    }

    // A reply that asks for an alert shows it over other apps where the overlay right is granted.
    @Test
    public void alertReplyShowsOverOtherApps() {
        // Without SYSTEM_ALERT_WINDOW the overlay window type could not be checked.
        shadowOf(app).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
        event("p.q", 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        Robolectric.buildService(BDProcessService.class, start(task("9", "p.q", "q", 5))).create().startCommand(0, 1);
        // The stub server's reply for this p.q task asks for an alert; the alert arrives after the
        // reply, so the test waits for it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, alert.getWindow().getAttributes().type);
    }

    // What the monitor's checks rest on: installed packages, the app in front by its last usage event within the hour, usage access, lists joined without their empty items, the service start.
    @Test
    public void appChecks() {
        // An empty name counts as not installed, as does an unknown package.
        assertFalse(AppUtils.isPackageInstalled(app, ""));
        assertFalse(AppUtils.isPackageInstalled(app, "no.such"));
        TaskPagesTest.installApp("com.sample.calc");
        assertTrue(AppUtils.isPackageInstalled(app, "com.sample.calc"));
        // a.front came to the front 2 s ago. b.gone did too, but its last event, 1 s ago, sends it
        // to the background. c.old came to the front two hours ago, outside the hour.
        event("a.front", 2000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        event("b.gone", 2000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        event("b.gone", 1000, UsageEvents.Event.MOVE_TO_BACKGROUND);
        event("c.old", 2 * 3600 * 1000L, UsageEvents.Event.MOVE_TO_FOREGROUND);
        List<String> front = new ArrayList<>();
        for (AppInfo a : AppInstaller.getRunningApps(app)) front.add(a.getPackageName());
        // Only a.front passes: its last event is a foreground one and falls within the hour.
        assertEquals("[a.front]", front.toString());
        assertTrue(AppUtils.isTopPackage(app, "a.front"));
        assertFalse(AppUtils.isTopPackage(app, "b.gone"));
        // The result is false while no activity handles ACTION_USAGE_ACCESS_SETTINGS with the
        // default category. Once such a settings activity is registered below, it becomes true.
        assertFalse(AppUtils.hasForegroundApp(app));
        // Empty items are dropped, so two empty strings join to an empty string.
        assertEquals("", AppUtils.joinNonEmpty(new ArrayList<>(Arrays.asList("", ""))));
        ComponentName usageAccess = new ComponentName("com.android.settings", "UsageAccess");
        IntentFilter filter = new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(usageAccess);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(usageAccess, filter);
        assertTrue(AppUtils.hasForegroundApp(app));
        // The started intent targets BDProcessService and carries the task under "appinfo".
        AppUtils.startProcessService(app, task("5", "p.r", "r", 5));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BDProcessService.class.getName(), started.getComponent().getClassName());
        assertEquals("5", ((ScoreBean) started.getSerializableExtra("appinfo")).getAdid());
    }
}
