/*
 * Plain holder for one banner row, copied field for field into the adid, image and url columns by
 * BannerTable.insert.
 */
package com.zallefen.locker.data;

/**
 * One banner: its ad id, image and target url.
 */
public class Banner_DBData {
    private String adId;
    private String image;
    private String url;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
