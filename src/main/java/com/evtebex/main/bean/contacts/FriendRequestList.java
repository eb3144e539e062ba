/*
 * Friend request list response that wraps a RequestPage of FriendRequest entries plus a total row
 * count. WAIT_HANDLE is a public constant with the value 10, and nothing in this class reads it.
 */
package com.evtebex.main.bean.contacts;

import java.util.List;

public class FriendRequestList {

    public static final int WAIT_HANDLE = 10;

    private RequestPage requestPage;

    public RequestPage getRequestPage() {
        return requestPage;
    }

    public void setRequestPage(RequestPage requestPage) {
        this.requestPage = requestPage;
    }

    @Override
    public String toString() {
        return "FriendRequestList{" +
                "requestPage=" + requestPage +
                '}';
    }

    /**
     * Being a non-static inner class, each RequestPage is tied to an enclosing FriendRequestList
     * instance. totalRow has a getter but no setter in this class.
     */
    public class RequestPage {

        private List<FriendRequest> list;
        private int totalRow;

        public int getTotalRow() {
            return totalRow;
        }

        public List<FriendRequest> getList() {
            return list;
        }

        public void setList(List<FriendRequest> list) {
            this.list = list;
        }

        /**
         * Only the list is printed; totalRow is left out.
         */
        @Override
        public String toString() {
            return "RequestPage{" +
                    "list=" + list +
                    '}';
        }
    }
}
