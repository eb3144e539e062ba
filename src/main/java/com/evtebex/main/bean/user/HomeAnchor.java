package com.evtebex.main.bean.user;

import com.evtebex.main.bean.banner.Banner;

import java.util.List;

/**
 * An item of the home anchor list: an anchor, or, when bannerList is set, the banner row that the
 * list shows in place of an anchor.
 */
public class HomeAnchor extends Anchor {
    public List<Banner> bannerList;

    public HomeAnchor() {
    }

    public HomeAnchor(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }
}
