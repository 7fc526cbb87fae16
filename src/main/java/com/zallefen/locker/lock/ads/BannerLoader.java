/*
 * Starts banner loads and holds the state their callback shares: the context for table writes and
 * the banners list. Its constructor creates the banner table through BannerDBHelper and closes the
 * database, and load empties banners before ApiClient sends the request.
 */
package com.zallefen.locker.lock.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zallefen.locker.data.BannerDBHelper;
import com.zallefen.locker.data.Banner_DBData;
import com.zallefen.locker.utils.api.ApiClient;

import java.util.ArrayList;

public class BannerLoader
{

    Context context;
    /**
     * Filled by the callback with the banners of the latest load; each load empties it first.
     */
    ArrayList<Banner_DBData> banners = new ArrayList<>();

    public BannerLoader(Context context)
    {
        this.context = context;
        BannerDBHelper dbHelper = new BannerDBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbHelper.createTable(db);
        db.close();
    }

    public void load()
    {
        banners.clear();
        ApiClient.loadBanners(context, new BannerLoadCallback(this));
    }

}
