package com.example.jiuji.goldenspot.EventContent;

/**
 * One banner image. An empty href means the banner is not clickable.
 */
public class HomePageBanner {

    /**
     * img and href are plain Strings; neither is parsed or checked here.
     */
    private String img;
    private String href;

    public String getImg() {
        return img;
    }

    public String getHref() {
        return href;
    }
}
