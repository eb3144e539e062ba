/*
 * Carries a page of match history and the diamond price for unlocking chat, with the history
 * entries nested one level deeper in UserPage.list.
 */
package com.evtebex.main.bean.match;

import java.util.List;

public class MatchHistoryList {

    /**
     * Null until set or filled in, so callers must check getUserPage() before reaching its list.
     */
    private UserPage userPage;
    /**
     * Diamonds it costs to unlock chatting with a matched user.
     */
    private String diamondPrice;

    /**
     * Static, so a UserPage can be built without an enclosing MatchHistoryList.
     */
    public static class UserPage {
        private List<MatchHistory> list;

        public List<MatchHistory> getList() {
            return list;
        }

        public void setList(List<MatchHistory> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "UserPage{"
                    + "list="
                    + list
                    + '}';
        }
    }

    public String getDiamondPrice() {
        return diamondPrice;
    }

    public MatchHistoryList.UserPage getUserPage() {
        return userPage;
    }

    public void setUserPage(MatchHistoryList.UserPage userPage) {
        this.userPage = userPage;
    }

    @Override
    public String toString() {
        // diamondPrice is left out of this string.
        return "MatchHistoryList{"
                + "userPage="
                + userPage
                + '}';
    }
}
