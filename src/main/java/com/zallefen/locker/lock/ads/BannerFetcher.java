/*
 * Starts banner downloads and holds the shared state their callback fills: the context used for
 * table writes and the banners list. The constructor creates the banner table before any fetch,
 * and fetch empties banners before sending the request through ApiClient.
 */
package com.zallefen.locker.lock.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zallefen.locker.data.BannerDBHelper;
import com.zallefen.locker.data.Banner_DBData;
import com.zallefen.locker.utils.api.ApiClient;

import java.util.ArrayList;

public class BannerFetcher
{

    Context context;
    /**
     * Filled by the callback with the banners of the latest fetch; each fetch empties it first.
     */
    ArrayList<Banner_DBData> banners = new ArrayList<>();

    public BannerFetcher(Context context)
    {
        this.context = context;
        BannerDBHelper dbHelper = new BannerDBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        dbHelper.createTable(db);
        db.close();
    }

    public void fetch()
    {
        banners.clear();
        ApiClient.loadBanners(context, new BannerFetchCallback(this));
    }

}
