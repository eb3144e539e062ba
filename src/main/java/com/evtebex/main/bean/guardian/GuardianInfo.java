package com.evtebex.main.bean.guardian;

import com.evtebex.main.bean.user.BasicUser;

/**
 * The guardian of a user, null when there is none, and the price text shown before buying.
 */
public class GuardianInfo {
    private BasicUser guardianUser;
    private String priceRemind;

    public BasicUser getGuardianUser() {
        return guardianUser;
    }

    public String getPriceRemind() {
        return priceRemind;
    }

    public void setGuardianUser(BasicUser guardianUser) {
        this.guardianUser = guardianUser;
    }

    @Override
    public String toString() {
        return "GuardianInfo{" +
                "guardianUser=" + guardianUser +
                ", priceRemind='" + priceRemind + '\'' +
                '}';
    }
}
