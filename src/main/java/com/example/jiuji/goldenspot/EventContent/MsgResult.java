/*
 * Holds one message's id, title, content, creation time, read flag and link, all as Strings with
 * getters.
 */
package com.example.jiuji.goldenspot.EventContent;

/**
 * One message. is_read is "1" for unread and "2" for read.
 */
public class MsgResult {

    private String id;
    private String title;
    private String content;
    private String created_at;
    private String is_read;
    private String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getIs_read() {
        return is_read;
    }

    /**
     * The only setter, so the read flag can be changed in place, for example from "1" to "2",
     * without building a new object.
     */
    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getLink() {
        return link;
    }
}
