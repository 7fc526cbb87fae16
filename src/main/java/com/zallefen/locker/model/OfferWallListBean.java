/*
 * Reply listing the offer walls to show, each naming its provider slot by type.
 */
package com.zallefen.locker.model;

import java.util.List;

/**
 * The offer walls on offer; type picks the provider slot.
 */
public class OfferWallListBean extends DefaultBean {
    public List<Msg> msg;

    public static class Msg {
        public String type;
    }
}
