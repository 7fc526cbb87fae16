/*
 * Parses a banner-list JSON response for a BannerLoader and stores in BannerTable the banners
 * whose image FileCache.isAvailable accepts. onResponse passes the body string to parseResponse,
 * which fills the owner's banners list, emptied by load before each request. The table rows are
 * replaced with that list only when it is non-empty. An empty body returns at once, and a failure
 * response that carries a message throws into the empty catch; in both cases the table is left as
 * it was.
 */
package com.zallefen.locker.lock.ads;

import com.base.library.net.ResultCallback;
import com.base.library.utils.ObjectUtils;
import com.squareup.okhttp.Request;
import com.zallefen.locker.data.BannerTable;
import com.zallefen.locker.data.Banner_DBData;
import com.zallefen.locker.file.FileCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BannerLoadCallback extends ResultCallback
{

    /**
     * The loader whose banners list and context this callback fills and writes.
     */
    final BannerLoader owner;

    BannerLoadCallback(BannerLoader bannerLoader)
    {
        owner = bannerLoader;
    }

    public void parseResponse(String json)
    {
        try
        {
            // An empty body is skipped without an exception; nothing is parsed or stored.
            if (ObjectUtils.isEmpty(json))
            {
            }
            else
            {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("success"))
                {
                    String success = jsonObject.getString("success");
                    // null, empty or "0" in success marks a failure; any other text, such as "1",
                    // is a success.
                    if (success == null || success.equals("") || success.equals("0"))
                    {
                        if (jsonObject.has("message"))
                        {
                            // If there is no message, execution falls through to the store step
                            // with banners empty, so the table is kept.
                            throw new Exception();
                        }
                    }
                    else
                    {
                        if (jsonObject.has("message"))
                        {
                            // getJSONArray throws when message is not an array, which ends parsing
                            // in the catch before any table write.
                            JSONArray jsonArray = jsonObject.getJSONArray("message");
                            ArrayList<Banner_DBData> bannerDBDatas = new ArrayList<>();
                            if (jsonArray != null)
                            {
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    // Keys adid, image and url are each optional; a banner missing
                                    // one keeps that field unset.
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    Banner_DBData banner = new Banner_DBData();
                                    if (object.has("adid"))
                                    {
                                        banner.setAdId(object.getString("adid"));
                                    }
                                    if (object.has("image"))
                                    {
                                        banner.setImage(object.getString("image"));
                                    }
                                    if (object.has("url"))
                                    {
                                        banner.setUrl(object.getString("url"));
                                    }
                                    bannerDBDatas.add(banner);
                                }
                            }

                            if (bannerDBDatas != null)
                            {
                                // Keep only banners whose file is available
                                for (int i = 0; i < bannerDBDatas.size(); i++)
                                {
                                    if (FileCache.isAvailable(bannerDBDatas.get(i).getImage()))
                                    {
                                        // With four banners of which one image is available,
                                        // banners ends with one entry and the table is reduced to
                                        // that row.
                                        owner.banners.add(bannerDBDatas.get(i));
                                    }
                                }
                            }
                        }
                    }
                    if (!owner.banners.isEmpty())
                    {
                        // The old rows are removed only once this load has at least one usable
                        // banner.
                        BannerTable.clear(owner.context);
                    }
                    // Inserts every entry in banners, the banners of this load.
                    for (Banner_DBData banner_DBData : owner.banners)
                    {
                        BannerTable.insert(owner.context, banner_DBData);
                    }
                }
                return;
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Request failures are ignored; the table keeps its rows.
     */
    @Override
    public void onError(Request request, Exception e)
    {

    }

    @Override
    public void onResponse(Object response)
    {
        // Casts the response to String; another type throws here, outside the catch in
        // parseResponse.
        parseResponse((String) response);
    }
}
