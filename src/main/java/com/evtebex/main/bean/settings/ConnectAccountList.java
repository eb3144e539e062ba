/*
 * Lists the external accounts bound to the user, each Account pairing an int provider code with
 * that provider's account id; both levels are plain holders with setters.
 */
package com.evtebex.main.bean.settings;

import java.util.List;

/**
 * 绑定的所有关联账号
 */
public class ConnectAccountList {

    /**
     * Stays null until setBindList or deserialization fills it, so check it before iterating.
     */
    private List<Account> bindList;

    /**
     * Non-static inner class, so each Account holds a reference to its enclosing
     * ConnectAccountList.
     */
    public class Account {
        /**
         * An int code whose values this class neither defines nor checks; it is 0 when never set.
         */
        private int provider;
        private String providerId;

        public int getProvider() {
            return provider;
        }

        public String getProviderId() {
            return providerId;
        }

        public void setProvider(int provider) {
            this.provider = provider;
        }

        public void setProviderId(String providerId) {
            this.providerId = providerId;
        }

        @Override
        public String toString() {
            return "Account{" +
                    "provider=" + provider +
                    ", providerId='" + providerId + '\'' +
                    '}';
        }
    }

    public List<Account> getBindList() {
        return bindList;
    }

    public void setBindList(List<Account> bindList) {
        this.bindList = bindList;
    }

    @Override
    public String toString() {
        return "ConnectAccountList{" +
                "bindList=" + bindList +
                '}';
    }
}
