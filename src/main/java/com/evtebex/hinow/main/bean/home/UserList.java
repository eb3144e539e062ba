package com.evtebex.hinow.main.bean.home;

import com.evtebex.hinow.main.bean.user.HiNowUser;

import java.util.List;

/**
 * 首页用户分页列表
 *
 */
public class UserList {

    private Users userPage;
    /**
     * The banners arrive in the same object as the user page, using the same Banner type that
     * BannerList holds.
     */
    private List<BannerList.Banner> bannerList;

    public List<BannerList.Banner> getBannerList() {
        return bannerList;
    }

    public Users getUserPage() {
        return userPage;
    }

    public void setBannerList(List<BannerList.Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public void setUserPage(Users userPage) {
        this.userPage = userPage;
    }

    @Override
    public String toString() {
        return "UserList{" +
                "userPage=" + userPage +
                ", bannerList=" + bannerList +
                '}';
    }

    /**
     * Users is an inner (non-static) class, so every instance holds a reference to an enclosing
     * UserList and cannot be created without one.
     */
    public class Users {
        private List<HiNowUser> list;

        public List<HiNowUser> getList() {
            return list;
        }

        public void setList(List<HiNowUser> list) {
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
