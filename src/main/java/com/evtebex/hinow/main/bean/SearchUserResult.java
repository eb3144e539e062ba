package com.evtebex.hinow.main.bean;

import com.evtebex.hinow.main.bean.user.HiNowUserDetail;

import java.util.List;

/**
 * userPage and its list are null until set.
 */
public class SearchUserResult {

    private UserPage userPage;

    public UserPage getUserPage() {
        return userPage;
    }

    public void setUserPage(UserPage userPage) {
        this.userPage = userPage;
    }

    @Override
    public String toString() {
        return "SearchUserResult{" + "userPage=" + userPage + '}';
    }

    /**
     * Non-static inner class, so every instance holds a reference to an enclosing
     * SearchUserResult.
     */
    public class UserPage {
        private List<HiNowUserDetail> list;

        public List<HiNowUserDetail> getList() {
            return list;
        }

        public void setList(List<HiNowUserDetail> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "UserPage{" + "list=" + list + '}';
        }
    }
}
