/*
 * Wraps a list of HomePageBanner items; the getter returns the same list reference the setter
 * stored.
 */
package com.example.jiuji.goldenspot.EventContent;

import java.util.List;

public class HomePage {

    private List<HomePageBanner> banner;

    public List<HomePageBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<HomePageBanner> banner) {
        this.banner = banner;
    }

}
