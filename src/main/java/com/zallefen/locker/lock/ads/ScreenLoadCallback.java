/*
 * Parses a lock-screen JSON response for a ScreenLoader and updates ScreenTable from it. A status
 * other than "1" clears the table and saves the image of the data object under a preference key.
 * Status "1" turns the data array into screens through the owner's parseScreens and keeps those
 * whose image FileCache.isAvailable accepts. It then replaces the table rows with them when any
 * remain. Exceptions end parsing in the empty catch.
 */
package com.zallefen.locker.lock.ads;

import com.base.library.net.ResultCallback;
import com.base.library.utils.ObjectUtils;
import com.base.library.utils.SpUtils;
import com.squareup.okhttp.Request;
import com.zallefen.locker.data.Screen_DBData;
import com.zallefen.locker.data.ScreenTable;
import com.zallefen.locker.file.FileCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ScreenLoadCallback extends ResultCallback
{

    final ScreenLoader owner;

    ScreenLoadCallback(ScreenLoader screenLoader)
    {
        owner = screenLoader;
    }

    public void parseResponse(String json)
    {
        try
        {
            if (ObjectUtils.isEmpty(json))
            {
            }
            else
            {
                JSONObject jsonObject = new JSONObject(json);
                // A missing status reads as empty text and so takes the clearing branch below.
                String status = jsonObject.has("status") ? jsonObject.getString("status") : "";

                if (!status.equals("1"))
                {
                    // This branch clears the table unconditionally, unlike the success branch.
                    ScreenTable.clear(owner.context);
                    if (jsonObject.has("data"))
                    {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        SpUtils.putString("lockscreen_nodata_image",
                                data.getString("image"));
                    }
                }
                else
                {
                    if (jsonObject.has("data"))
                    {
                        JSONArray items = jsonObject.getJSONArray("data");
                        ArrayList<Screen_DBData> parsedScreens = owner.parseScreens(items);
                        // A fresh list replaces the owner's screens on every success response with
                        // data; if parseScreens returned null it stays empty and the table is
                        // kept.
                        owner.screens = new ArrayList<>();
                        if (parsedScreens != null)
                        {
                            // Keep only screens whose file is available
                            for (int i = 0; i < parsedScreens.size(); i++)
                            {
                                if (FileCache.isAvailable(parsedScreens.get(i).getImage()))
                                {
                                    owner.screens.add(parsedScreens.get(i));
                                }
                            }
                        }
                    }
                    // With no data key, screens keeps the list from the previous response, so
                    // those screens are cleared and written again.
                    if (!owner.screens.isEmpty())
                    {
                        ScreenTable.clear(owner.context);
                    }
                    for (Screen_DBData screenDBData : owner.screens)
                    {
                        ScreenTable.insert(owner.context, screenDBData);
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onError(Request request, Exception e)
    {

    }

    @Override
    public void onResponse(Object response)
    {
        parseResponse((String) response);
    }
}
