package com.evtebex.main.bean.user;

import com.evtebex.main.bean.banner.Banner;

import java.util.List;

/**
 * 首页用户分页列表
 *
 */
public class AnchorList {

    private Users userPage;
    /**
     * The banners arrive in the same object as the user page, using the same Banner type as the
     * other banner lists.
     */
    private List<Banner> bannerList;

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public Users getUserPage() {
        return userPage;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public void setUserPage(Users userPage) {
        this.userPage = userPage;
    }

    @Override
    public String toString() {
        return "AnchorList{" +
                "userPage=" + userPage +
                ", bannerList=" + bannerList +
                '}';
    }

    /**
     * Users is an inner (non-static) class, so every instance holds a reference to an enclosing
     * AnchorList and cannot be created without one.
     */
    public class Users {
        private List<HomeAnchor> list;

        public List<HomeAnchor> getList() {
            return list;
        }

        public void setList(List<HomeAnchor> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "ChatUserList{" +
                    "list=" + list +
                    '}';
        }
    }
}
