/*
 * Tests of the loaders that fill the lock screen's screen and banner tables from the test server,
 * and of ScreenLoadCallback's reply rules. fill and offline are shared with LockScreenTest: fill
 * reloads screens until all four are stored with cached images, and offline runs code with the API
 * base pointed at a closed local port so every request fails. Stored rows are read back through
 * ScreenTable.queryScreens and a raw query on the banner table.
 */
package com.zallefen.locker.lock.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.base.library.utils.SpUtils;
import com.squareup.okhttp.Request;
import com.zallefen.locker.AppTestBase;
import com.zallefen.locker.data.BannerDBHelper;
import com.zallefen.locker.data.BannerTable;
import com.zallefen.locker.data.ScreenTable;
import com.zallefen.locker.data.Screen_DBData;
import com.zallefen.locker.utils.api.ApiClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class ScreenLoaderTest extends AppTestBase {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Loads the server's screens until their images are cached and the table holds all four. */
    public static void fill() {
        // A one-element array lets the lambda count its polls; load runs on the first poll and
        // every tenth after, so the load isn't restarted on every check while images download.
        int[] n = {0};
        waitUntil(() -> {
            if (n[0]++ % 10 == 0) new ScreenLoader(app()).load();
            return ScreenTable.queryScreens(app()).size() == 4;
        });
    }

    static List<String> adids() {
        List<String> ids = new ArrayList<>();
        for (Screen_DBData s : ScreenTable.queryScreens(app())) ids.add(s.getAdId());
        return ids;
    }

    static int banners() {
        // try-with-resources closes the cursor; the count is the number of banner rows.
        try (Cursor c = new BannerDBHelper(app()).getReadableDatabase().rawQuery("SELECT adid FROM banner", null)) {
            return c.getCount();
        }
    }

    /** Runs the test with the server address pointing at a closed port. */
    public static void offline(Runnable r) throws Exception {
        int port;
        // Port 0 lets the system pick a free port; closing the socket leaves nothing listening
        // there, so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String base = System.getProperty("locker.api.base");
        System.setProperty("locker.api.base", "http://127.0.0.1:" + port + "/");
        // The old base is put back in finally, even when r throws.
        try {
            r.run();
        } finally {
            System.setProperty("locker.api.base", base);
        }
    }

    @Test // job: ScreenLoader fills the screen table from screen_list, BannerLoader/BannerFetcher the banner table, a fetch again replaces its rows
    public void screensAndBannersFromServerFillTheirTables() throws Exception {
        fill();
        // Screens are stored in adid order 101 to 104; the second is the cpa screen checked field
        // by field.
        assertEquals("[101, 102, 103, 104]", adids().toString());
        Screen_DBData cpa = ScreenTable.queryScreens(app()).get(1);
        assertEquals("cpa|50|com.sample.jizhang|60|1|1|2|天天记账|" + server.baseUrl() + "api/ad_page?adid=102",
                cpa.getType() + "|" + cpa.getActionPoint() + "|" + cpa.getProcessName() + "|" + cpa.getActiveTime() + "|"
                        + cpa.getActiveNum() + "|" + cpa.getRightPoint() + "|" + cpa.getCid() + "|" + cpa.getAdName() + "|" + cpa.getUrl());
        // The fourth screen has right point "0", which is why its slider shows no reward on the
        // cancel side.
        assertEquals("0", ScreenTable.queryScreens(app()).get(3).getRightPoint());
        int[] n = {0};
        // Same polling as fill, here for BannerLoader until the table holds two rows.
        waitUntil(() -> {
            if (n[0]++ % 10 == 0) new BannerLoader(app()).load();
            return banners() == 2;
        });
        // After clearing, BannerFetcher alone must refill the two rows.
        BannerTable.clear(app());
        waitUntil(() -> {
            if (n[0]++ % 10 == 0) new BannerFetcher(app()).fetch();
            return banners() == 2;
        });
        BannerFetcher again = new BannerFetcher(app());
        BannerLoader loader = new BannerLoader(app());
        // Alternating fetch and load four times, each waiting for its reply, still leaves two
        // rows, so each fetch replaces the rows instead of appending.
        for (int i = 0; i < 4; i++) {
            if (i % 2 == 0) again.fetch(); else loader.load();
            awaitReplies();
        }
        assertEquals(2, banners());
    }

    @Test // status 1 replaces the rows with the screens whose image is cached, other status clears, empty keeps
    public void screenReplyRules() {
        fill();
        ScreenLoadCallback cb = new ScreenLoadCallback(new ScreenLoader(app()));
        // An empty body, status 1 with no data, and status 1 whose only screen has no cached image
        // all leave the four rows in place.
        cb.onResponse("");
        cb.onResponse("{\"status\":\"1\",\"data\":[]}");
        cb.onResponse("{\"status\":\"1\",\"data\":[{\"adid\":\"9\",\"image\":\"\"}]}");
        assertEquals(4, adids().size());
        // screen2.png was downloaded by fill, so it counts as cached.
        String cached = server.baseUrl() + "images/screen2.png";
        // Status 1 keeps only the screens with a cached image: adid 8 is dropped and the table
        // becomes just adid 9.
        cb.onResponse("{\"status\":\"1\",\"data\":[{\"adid\":\"8\",\"image\":\"\"},{\"adid\":\"9\",\"image\":\"" + cached + "\"}]}");
        assertEquals("[9]", adids().toString());
        // Any other status clears the table and stores its data image as lockscreen_nodata_image.
        cb.onResponse("{\"status\":\"0\",\"data\":{\"image\":\"" + cached + "\"}}");
        assertEquals(0, adids().size());
        assertEquals(cached, SpUtils.getString("lockscreen_nodata_image", ""));
    }

    @Test // a failed screen reply keeps the rows
    public void failedReplyKeepsRows() throws Exception {
        fill();
        boolean[] failed = {false};
        // The override calls super first so the normal failure handling runs before the flag is
        // set.
        offline(() -> ApiClient.loadScreens(app(), new ScreenLoadCallback(new ScreenLoader(app())) {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                failed[0] = true;
            }
        }));
        // The reply fails asynchronously, so wait for the flag before checking that the four rows
        // are still there.
        waitUntil(() -> failed[0]);
        assertEquals(4, adids().size());
    }
}
