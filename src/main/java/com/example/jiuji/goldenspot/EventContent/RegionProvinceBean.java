package com.example.jiuji.goldenspot.EventContent;

import java.util.List;

/**
 * One province of the area data, with its cities in sub.
 */
public class RegionProvinceBean {

    private String id;
    private String area_name;
    /**
     * There are three levels: province.sub gives the cities, and each city's sub gives its areas.
     */
    private List<RegionCityBean> sub;

    public String getId() {
        return id;
    }

    public String getArea_name() {
        return area_name;
    }

    public List<RegionCityBean> getSub() {
        return sub;
    }
}
