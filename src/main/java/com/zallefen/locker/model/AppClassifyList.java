/*
 * Reply listing app categories: each category names its type and holds its apps, each app with a
 * name, an icon, a package name and a download link.
 */
package com.zallefen.locker.model;

import java.util.List;

/**
 * App categories, each with its apps.
 */
public class AppClassifyList extends DefaultBean {
    public List<Msg> msg;

    public static class Msg {
        public String type;
        public List<MsgApp> list;
    }

    public static class MsgApp {
        public String appname;
        public String icon;
        public String package_name;
        public String url;
    }
}
