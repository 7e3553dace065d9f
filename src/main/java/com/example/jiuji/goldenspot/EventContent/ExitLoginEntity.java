package com.example.jiuji.goldenspot.EventContent;

/**
 * Holds only code and msg. Used for both the logout and the change-password responses.
 */
public class ExitLoginEntity {

    /**
     * Getters only; nothing in this class assigns code or msg.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
