package com.zallefen.locker.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.bd.cpd.util.TaskDbHelper;
import com.zallefen.locker.AppTestBase;
import com.zallefen.locker.file.FileCache;
import com.zallefen.locker.model.JSInterface;
import com.zallefen.locker.pkg.adstate.AdStateStore;
import com.zallefen.locker.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class DownloadManagerTest extends AppTestBase {

    Application app;
    DownloadManager manager;

    @Before
    public void fresh() throws Exception {
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
        manager = DownloadManager.getInstance(app);
        AppConfig.downloading = false;
    }

    /** Drops the app's singletons, which would keep an earlier test's context. */
    public static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] {DownloadManager.class, AppInstaller.class, JSInterface.class, AdStateStore.class, TaskDbHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Title and text of each shown notification. */
    public static List<String> notes() {
        List<String> notes = new ArrayList<>();
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            notes.add(n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getString(Notification.EXTRA_TEXT));
        }
        return notes;
    }

    // A download shows its progress in a notification, then opens the package installer.
    @Test
    public void downloadShowsProgressThenInstalls() throws Exception {
        String path = FileCache.getApkDir() + "天天记账.apk";
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(path, new PackageInfo());
        manager.startDownload("天天记账", server.baseUrl() + "apk/jizhang.apk");
        assertEquals("\"天天记账\"开始下载了！", ShadowToast.getTextOfLatestToast());
        assertEquals("[天天记账|]", notes().toString());
        assertTrue(AppConfig.downloading);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> progress = new ArrayList<>();
        Intent install;
        long end = System.currentTimeMillis() + 5000;
        while ((install = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            if (looper.isIdle()) Thread.sleep(5);
            else looper.runOneTask();
            for (String n : notes()) if (!progress.contains(n)) progress.add(n);
        }
        assertTrue(progress.toString(), progress.size() > 3 && progress.get(progress.size() - 1).endsWith("下载进度：100%"));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File(path)), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(64 * 1024, new File(path).length());
        assertTrue(notes().isEmpty());
        assertFalse(AppConfig.downloading);
    }

    // A file that is no package, or a failed download, sends the address to the browser; a running or empty address starts nothing.
    @Test
    public void badDownloadsGoToTheBrowser() throws Exception {
        String url = server.baseUrl() + "images/icon1.png";
        manager.startDownload("图标", url);
        manager.startDownload("图标", url);
        assertEquals("\"图标\"已经在下载了！", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !AppConfig.downloading);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse(url), browser.getData());
        assertEquals("下载失败，转到浏览器下载", ShadowToast.getTextOfLatestToast());
        assertTrue(notes().isEmpty());
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String closed = "http://127.0.0.1:" + port + "/x.apk";
        manager.startDownload("x", closed);
        waitUntil(() -> !AppConfig.downloading);
        assertEquals(Uri.parse(closed), shadowOf(app).getNextStartedActivity().getData());
        manager.startDownload("x", "");
        manager.startDownload("../../x", url);
        assertFalse(AppConfig.downloading);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
