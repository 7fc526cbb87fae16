/*
 * Reply listing the daily work entries, each with a title, an icon, an amount, a link and a
 * status.
 */
package com.zallefen.locker.model;

import java.util.List;

/**
 * The daily work entries.
 */
public class DayWorkListBean extends DefaultBean {
    public List<Msg> msg;

    public static class Msg {
        public String title;
        public String icon;
        public String money;
        public String url;
        public String status;
    }
}
