/*
 * Holds the user's recommend id, block time, is_old flag, channel, identity card, real name and
 * phone, exposed through getters only.
 */
package com.example.jiuji.goldenspot.EventContent;

/**
 * The user profile. Every value is a String.
 */
public class UserInfoEvent {

    private String recommend_id;
    /**
     * Kept as a String, so any time comparison needs the caller to parse it first.
     */
    private String blocked_until;
    private String is_old;
    private String channel_id;
    private String id_card;
    private String real_name;
    private String phone;

    public String getRecommend_id() {
        return recommend_id;
    }

    public String getBlocked_until() {
        return blocked_until;
    }

    public String getIs_old() {
        return is_old;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getId_card() {
        return id_card;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getPhone() {
        return phone;
    }
}
