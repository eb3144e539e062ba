/*
 * Friend list response. The outer object holds one FriendPage, which carries a list of Friend
 * entries and a separate totalRow count. totalRow is stored independently of the list and is not
 * derived from the list's size.
 */
package com.evtebex.main.bean.contacts;



import java.util.List;

/**
 * 好友列表
 */
public class FriendList {

    // 好友分页
    private FriendPage friendPage;

    public FriendPage getFriendPage() {
        return friendPage;
    }

    public void setFriendPage(FriendPage friendPage) {
        this.friendPage = friendPage;
    }

    @Override
    public String toString() {
        // The log text is labelled "QueryFriendListResult", not "FriendList", so search logs for
        // that label.
        return "QueryFriendListResult{" +
                "friendPage=" + friendPage +
                '}';
    }

    /**
     * As a static nested class it can be created without an enclosing FriendList. When unset, list
     * is null and totalRow is 0.
     */
    public static class FriendPage {

        // 好友列表
        private List<Friend> list;

        // 总数量
        private int totalRow;

        public List<Friend> getList() {
            return list;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setList(List<Friend> list) {
            this.list = list;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        @Override
        public String toString() {
            return "FriendPage{" +
                    "list=" + list +
                    ", totalRow=" + totalRow +
                    '}';
        }
    }
}
