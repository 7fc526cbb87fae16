/*
 * Reply with one page of income entries of a single type, each with a title, an amount and a
 * creation time.
 */
package com.zallefen.locker.model;

import java.util.List;

/**
 * One page of the entries of an income type.
 */
public class ApprenticeListBean extends DefaultBean {
    public List<Msg> msg;

    public static class Msg {
        public String title;
        public String money;
        public String create_time;
    }
}
