/*
 * Reply listing the user's income per type, each with a type id, a type name and the summed
 * amount.
 */
package com.zallefen.locker.model;

import java.util.List;

/**
 * The user's income summed by type.
 */
public class IncomeTypeListBean extends DefaultBean {
    public List<Msg> msg;

    public static class Msg {
        public String typeid;
        public String type;
        public String sum_money;
    }
}
