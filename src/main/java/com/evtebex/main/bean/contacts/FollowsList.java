/*
 * Holds one page of followed users behind a getter only. With no setter, followingPage is filled
 * from outside this class and stays null until then.
 */
package com.evtebex.main.bean.contacts;

import java.util.List;

/**
 * One page of the users whom the current user follows.
 */
public class FollowsList {
    private Page followingPage;

    public Page getFollowingPage() {
        return followingPage;
    }

    /**
     * Static nested, unlike FansList.Page, so it needs no enclosing FollowsList instance; totalRow
     * is stored apart from list and need not equal its size.
     */
    public static class Page {
        // 关注用户列表
        private List<Follows> list;
        // 总数
        private int totalRow;

        public List<Follows> getList() {
            return list;
        }

        public int getTotalRow() {
            return totalRow;
        }

        @Override
        public String toString() {
            return "Page{" +
                    "list=" + list +
                    ", totalRow=" + totalRow +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "FollowsList{" +
                "followingPage=" + followingPage +
                '}';
    }
}
