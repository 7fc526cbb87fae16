/*
 * Reply listing the VIP levels, each with a sign, its percentages, its exchange details and the
 * money and user count needed to reach it.
 */
package com.zallefen.locker.model;

import java.util.List;

/**
 * The VIP levels, lowest first.
 */
public class VipListBean extends DefaultBean {
    public List<Msg> msg;

    public static class Msg {
        public String sign;
        public String percent;
        public String spercent;
        public String exchange;
        public String excharge_price;
        public String upgrade_money;
        public String upgrade_user_count;
    }
}
