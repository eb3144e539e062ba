package com.evtebex.hinow.main.bean.random;

import java.util.List;

/**
 * Response wrapper in which the entries sit under userPage.list. Either level may be null when not
 * set.
 */
public class RandomMatchHistoryList {

    private UserPage userPage;

    /**
     * Static, so a UserPage can be built without an enclosing RandomMatchHistoryList.
     */
    public static class UserPage {
        private List<RandomMatchHistory> list;

        public List<RandomMatchHistory> getList() {
            return list;
        }

        public void setList(List<RandomMatchHistory> list) {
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

    public RandomMatchHistoryList.UserPage getUserPage() {
        return userPage;
    }

    public void setUserPage(RandomMatchHistoryList.UserPage userPage) {
        this.userPage = userPage;
    }

    @Override
    public String toString() {
        return "RandomMatchHistoryList{"
                + "userPage="
                + userPage
                + '}';
    }
}
