/*
 * Reply for the main screen's ad popup: besides the shared status fields, a list of ads, each with
 * its id, image and link.
 */
package com.zallefen.locker.model;

import java.util.List;

/**
 * The ad popup shown on the main screen.
 */
public class AdBean extends DefaultBean {
    public List<Msg> data;

    public static class Msg {
        public String adid;
        public String image;
        public String url;
    }
}
