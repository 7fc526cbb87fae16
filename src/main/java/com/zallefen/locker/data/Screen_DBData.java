/*
 * Plain holder for one lock-screen entry; ScreenTable stores each field in its own column and
 * reads it back through the setters.
 */
package com.zallefen.locker.data;

/**
 * One lock-screen entry as the server sends it and the screen table stores it.
 */
public class Screen_DBData {
    /**
     * Sort key: ScreenTable.queryScreens returns entries in ascending position.
     */
    private int position;
    private String type;
    /**
     * Reached through getActionPoint and setMoney, and stored in the money column.
     */
    private String money;
    private String image;
    private String androidUrl;
    private String adId;
    private String cid;
    private String adName;
    /**
     * Read by getRightPoint, written by setRight, and stored as right_point.
     */
    private String right;
    private String processName;
    private String activeTime;
    private String activeNum;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The points the entry's action earns. */
    public String getActionPoint() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the same field as getImage.
     */
    public String getImageUrl() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the androidUrl field, which setAndroidUrl writes.
     */
    public String getUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    /** "0" when the unlock swipe earns nothing. */
    public String getRightPoint() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(String activeNum) {
        this.activeNum = activeNum;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }
}
