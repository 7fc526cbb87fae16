/*
 * Requests lock-screen entries and turns their JSON into Screen_DBData objects for
 * ScreenLoadCallback. The constructor creates the screen table through ScreenDBHelper, and load
 * sends the request through ApiClient. The callback then calls parseScreens and replaces the
 * screens field, which holds the entries kept from the last success response with data.
 */
package com.zallefen.locker.lock.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zallefen.locker.data.Screen_DBData;
import com.zallefen.locker.data.ScreenDBHelper;
import com.zallefen.locker.utils.api.ApiClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenLoader
{

    /**
     * Replaced by the callback rather than cleared by load, so it still holds the previous entries
     * until a status "1" response with data arrives.
     */
    ArrayList<Screen_DBData> screens = new ArrayList<>();
    Context context;

    public ScreenLoader(Context context)
    {
        this.context = context;
        ScreenDBHelper dbHelper = new ScreenDBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The database is opened only to create the table and is closed at once.
        dbHelper.createTable(db);
        db.close();
    }

    /**
     * Returns one entry per array element in array order, an empty list for an empty array, and
     * null when items is null or any element fails to read.
     */
    public ArrayList<Screen_DBData> parseScreens(JSONArray items)
    {
        try
        {
            if (items != null)
            {
                ArrayList<Screen_DBData> collections = new ArrayList<Screen_DBData>();
                for (int i = 0; i < items.length(); i++)
                {
                    JSONObject item = items.getJSONObject(i);
                    Screen_DBData collectionItem = new Screen_DBData();
                    // Position is the element's index, since every element is added: the third
                    // element gets position 2.
                    collectionItem.setPosition(collections.size());
                    // Every field is optional and kept as text; a missing key leaves that field
                    // unset.
                    if (item.has("type"))
                    {
                        collectionItem.setType(item.getString("type"));
                    }
                    if (item.has("money"))
                    {
                        collectionItem.setMoney(item.getString("money"));
                    }
                    if (item.has("image"))
                    {
                        collectionItem.setImage(item.getString("image"));
                    }
                    if (item.has("android_url"))
                    {
                        collectionItem.setAndroidUrl(item.getString("android_url"));
                    }
                    if (item.has("adid"))
                    {
                        collectionItem.setAdId(item.getString("adid"));
                    }
                    if (item.has("cid"))
                    {
                        collectionItem.setCid(item.getString("cid"));
                    }
                    if (item.has("adname"))
                    {
                        collectionItem.setAdName(item.getString("adname"));
                    }
                    if (item.has("right"))
                    {
                        collectionItem.setRight(item.getString("right"));
                    }
                    if (item.has("process_name"))
                    {
                        collectionItem.setProcessName(item.getString("process_name"));
                    }
                    if (item.has("active_time"))
                    {
                        collectionItem.setActiveTime(item.getString("active_time"));
                    }
                    if (item.has("active_num"))
                    {
                        collectionItem.setActiveNum(item.getString("active_num"));
                    }
                    collections.add(collectionItem);
                }
                return collections;
            }
        }
        catch (JSONException e)
        {
            // The stack trace is printed and null returned, discarding entries already parsed.
            e.printStackTrace();
        }
        return null;
    }

    public void load()
    {
        ApiClient.loadScreens(context, new ScreenLoadCallback(this));
    }
}
