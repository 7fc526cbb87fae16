/*
 * Reply listing the user's messages: id, type, title, text and time, plus the feedback type, the
 * opinion and the feedback time for answered feedback.
 */
package com.zallefen.locker.model;

import java.util.List;

/**
 * The user's messages: notices, income details and feedback answers.
 */
public class MessageListBean extends DefaultBean {
    public List<Msg> msg;

    public static class Msg {
        public String id;
        public String type;
        public String title;
        public String text;
        public String create_time;
        public String f_type;
        public String opinion;
        public String feedtime;
    }
}
