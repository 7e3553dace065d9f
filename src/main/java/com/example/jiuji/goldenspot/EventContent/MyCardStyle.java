package com.example.jiuji.goldenspot.EventContent;

/**
 * How the card is drawn. font_color is a colour such as "#FFFFFF".
 */
public class MyCardStyle {

    private String logo;
    private String bg_img;
    /**
     * Color.parseColor throws IllegalArgumentException on an unknown string, so check the value
     * before parsing it.
     */
    private String font_color;

    public String getLogo() {
        return logo;
    }

    public String getBg_img() {
        return bg_img;
    }

    public String getFont_color() {
        return font_color;
    }
}
