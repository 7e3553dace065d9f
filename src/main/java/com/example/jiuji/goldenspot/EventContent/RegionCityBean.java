package com.example.jiuji.goldenspot.EventContent;

import java.util.List;

/**
 * One city of the area data, with its areas in sub.
 */
public class RegionCityBean {

    private String id;
    private String area_name;
    /**
     * sub reads null if it was never assigned; check it before iterating the areas.
     */
    private List<RegionAreaBean> sub;

    public String getId() {
        return id;
    }

    public String getArea_name() {
        return area_name;
    }

    public List<RegionAreaBean> getSub() {
        return sub;
    }
}
