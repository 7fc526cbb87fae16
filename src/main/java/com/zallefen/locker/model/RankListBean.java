/*
 * Reply with the ranking, each entry holding a nickname and a total amount.
 */
package com.zallefen.locker.model;

import java.util.List;

/**
 * The ranking, first place first.
 */
public class RankListBean extends DefaultBean {
    public List<Msg> msg;

    public static class Msg {
        public String nickname;
        public String total_account;
    }
}
