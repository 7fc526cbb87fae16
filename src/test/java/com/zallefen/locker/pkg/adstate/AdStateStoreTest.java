package com.zallefen.locker.pkg.adstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallefen.locker.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AdStateStoreTest extends AppTestBase {

    static final String OLD = "2015-01-01 00:00:00";
    AdStateStore store;

    @Before
    public void fresh() throws Exception {
        Field f = AdStateStore.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        store = AdStateStore.getInstance(RuntimeEnvironment.getApplication());
    }

    static HashMap<String, Object> item(Object bundle, Object adid, Object state, Object date) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("bundleid", bundle);
        m.put("adid", adid);
        m.put("cid", 3);
        m.put("state", state);
        m.put("i_date", date);
        return m;
    }

    void sync(HashMap<?, ?>... items) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sync_name", new ArrayList<>(Arrays.asList(items)));
        store.sync(map);
    }

    /** ad_info -> "state|i_date" */
    static Map<String, String> rows() {
        Map<String, String> rows = new HashMap<>();
        SQLiteDatabase db = new AdStateDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT ad_info, state, i_date FROM kuzhuan_ad_state", null);
        while (c.moveToNext()) rows.put(c.getString(0), c.getString(1) + "|" + c.getString(2));
        c.close();
        db.close();
        return rows;
    }

    // A click adds an unactivated row (status ignored); clicking it again only refreshes its time, and old unactivated rows age out.
    @Test
    public void clickAndAgeOfUnactivatedRows() {
        store.click("a.b", 12, 3, "4", OLD);
        assertTrue(rows().get("a.b#12").startsWith("0|"));
        sync(item("old.c", 9, 0, OLD), item("", "", "", ""));
        assertTrue(rows().get("#0").startsWith("0|"));
        store.click("old.c", 9, 3, "5", "2016-01-01 00:00:00");
        String refreshed = rows().get("old.c#9");
        assertTrue(refreshed, refreshed.startsWith("0|") && !refreshed.endsWith(OLD) && !refreshed.endsWith("2016-01-01 00:00:00"));
        sync(item("old.d", 8, 0, OLD));
        assertEquals(Arrays.asList("#0", "a.b#12", "old.c#9"), sorted(store.queryUnActive()));
        store.deleteByDeprecated();
        assertFalse(rows().containsKey("old.d#8"));
        assertTrue(rows().containsKey("a.b#12"));
    }

    // Activated rows: sync replaces them, click rewrites state only when it changes, activation counts up, the query picks old ones but not state 7.
    @Test
    public void activatedRowsByStateAndTime() {
        sync(item("x.y", 1, 2, OLD), item("x.z", 2, 7, OLD), item("x.w", 3, 1, OLD), item("x.w", 3, 4, OLD));
        assertEquals("4|" + OLD, rows().get("x.w#3"));
        assertEquals(Arrays.asList("x.w#3", "x.y#1"), sorted(store.queryUnActive()));
        store.click("x.y", 1, 3, "2", "");
        assertEquals("2|" + OLD, rows().get("x.y#1"));
        store.click("x.y", 1, 3, "3", "2016-02-02 00:00:00");
        assertEquals("3|2016-02-02 00:00:00", rows().get("x.y#1"));
        store.click("x.y", 1, 3, "5", "");
        assertEquals("5|" + OLD, rows().get("x.y#1"));
        store.click("x.y", 1, 3, "x", "");
        assertEquals("5|" + OLD, rows().get("x.y#1"));
        store.click("x.y", 1, 3, "0", "");
        assertTrue(rows().get("x.y#1").startsWith("0|"));
        assertNotEquals("0|" + OLD, rows().get("x.y#1"));
        store.updateStateByActive("x.w", 3);
        store.updateStateByActive("no.such", 3);
        assertTrue(rows().get("x.w#3").startsWith("5|"));
        assertEquals(3, rows().size());
        sync();
        assertEquals(3, rows().size());
        sync(item("n.n", 5, 1, OLD));
        assertEquals(Arrays.asList("n.n#5", "x.y#1"), sorted(rows().keySet()));
    }

    static ArrayList<String> sorted(java.util.Collection<String> c) {
        ArrayList<String> l = new ArrayList<>(c);
        l.sort(null);
        return l;
    }
}
