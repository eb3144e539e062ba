/*
 * Wraps one page of search hits: SearchResult holds a UserPage, whose list carries the matching
 * UserDetail records; both are plain holders with setters and toString output for logs.
 */
package com.evtebex.main.bean.search;

import com.evtebex.main.bean.user.UserDetail;

import java.util.List;

public class SearchResult {

    private UserPage userPage;

    public UserPage getUserPage() {
        return userPage;
    }

    public void setUserPage(UserPage userPage) {
        this.userPage = userPage;
    }

    @Override
    public String toString() {
        return "SearchResult{" + "userPage=" + userPage + '}';
    }

    /**
     * Non-static inner class, so every instance holds a reference to an enclosing
     * SearchResult.
     */
    public class UserPage {
        /**
         * Null until setList runs or the page is deserialized, so check it before iterating.
         */
        private List<UserDetail> list;

        public List<UserDetail> getList() {
            return list;
        }

        public void setList(List<UserDetail> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "UserPage{" + "list=" + list + '}';
        }
    }
}
