/*
 * Reply holding two task lists, hot and new, that share one Task shape with ad ids, display text,
 * the download link and the install and run details.
 */
package com.zallefen.locker.model;

import java.io.Serializable;
import java.util.List;

/**
 * The lock tasks: msg holds the hot tasks, new_msg the new ones.
 */
public class HotTaskBean extends DefaultBean {
    public List<Task> msg;
    public List<Task> new_msg;

    /**
     * Being Serializable lets a whole task travel in an Intent or Bundle extra.
     */
    public static class Task implements Serializable {
        private static final long serialVersionUID = 1L;
        public String adid;
        public String cid;
        public String type;
        public String title;
        public String text;
        public String money;
        public String psize;
        public String icon;
        public String status;
        public String android_url;
        /**
         * TaskDownloadRunnable uses this value as the package name, and it keys the task in
         * AppConfig.hotTasks.
         */
        public String process_name;
        public String active_num;
        public String active_time;
    }
}
