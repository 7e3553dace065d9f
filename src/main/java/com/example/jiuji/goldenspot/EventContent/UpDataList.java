package com.example.jiuji.goldenspot.EventContent;

/**
 * Describes the latest app version. mandatory is the String "true" or "false", not a boolean.
 */
public class UpDataList {

    private String version;
    /**
     * Test with "true".equals(mandatory); Boolean.parseBoolean also works and treats null as
     * false.
     */
    private String mandatory;
    private String download_url;

    public String getVersion() {
        return version;
    }

    public String getMandatory() {
        return mandatory;
    }

    public String getDownload_url() {
        return download_url;
    }
}
