package com.evtebex.main.bean.contacts;

import java.util.List;

/**
 * Holds the following and follower pages side by side; either page is null until it is set.
 */
public class FansList {
    // 关注用户列表
    private Page followingPage;

    // 粉丝列表
    private Page followedPage;

    public Page getFollowedPage() {
        return followedPage;
    }

    public Page getFollowingPage() {
        return followingPage;
    }

    public void setFollowedPage(Page followedPage) {
        this.followedPage = followedPage;
    }

    public void setFollowingPage(Page followingPage) {
        this.followingPage = followingPage;
    }

    @Override
    public String toString() {
        return "FFList{" +
                "followingPage=" + followingPage +
                ", followedPage=" + followedPage +
                '}';
    }

    /**
     * Non-static inner class, so each Page keeps a reference to its enclosing FansList.
     * totalRow is stored separately and is not derived from the size of list.
     */
    public class Page {
        // 用户详情列表
        private List<Fans> list;

        // 总数
        private int totalRow;

        public List<Fans> getList() {
            return list;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setList(List<Fans> list) {
            this.list = list;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        @Override
        public String toString() {
            return "Page{" +
                    "list=" + list +
                    ", totalRow=" + totalRow +
                    '}';
        }
    }
}
