package com.example.jiuji.goldenspot.EventContent;

/**
 * One area of the area data.
 */
public class RegionAreaBean {

    /**
     * This is the leaf level: unlike city and province, it has no sub list.
     */
    private String id;
    private String area_name;

    public String getId() {
        return id;
    }

    public String getArea_name() {
        return area_name;
    }
}
