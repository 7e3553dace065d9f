package com.example.jiuji.goldenspot.EventContent;

/**
 * Wraps the update check response. code and msg are Strings; data holds the latest version.
 */
public class UpDataEntity {

    private String code;
    private String msg;
    /**
     * data is the only source of the version, the mandatory flag and the download url.
     */
    private UpDataList data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UpDataList getData() {
        return data;
    }
}
