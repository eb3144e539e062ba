/*
 * Carries the outcome of a VIP purchase: the user record after the purchase and the diamond
 * balance. Both fields start null and change only through their setters.
 */
package com.evtebex.hinow.main.bean.money;

import com.evtebex.hinow.main.db.model.HiNowDbUser;

public class BuyVipResult {
    private HiNowDbUser currentUser;

    /**
     * The balance is kept as text, so it must be parsed before any arithmetic.
     */
    private String currentDiamond;

    public HiNowDbUser getCurrentUser() {
        return currentUser;
    }

    public String getCurrentDiamond() {
        return currentDiamond;
    }

    public void setCurrentUser(HiNowDbUser currentUser) {
        this.currentUser = currentUser;
    }

    public void setCurrentDiamond(String currentDiamond) {
        this.currentDiamond = currentDiamond;
    }

    @Override
    public String toString() {
        return "BuyVipResult{" +
                "currentUser=" + currentUser +
                ", currentDiamond='" + currentDiamond + '\'' +
                '}';
    }
}
