/*
 * Holds a user's diamond and unconvertible-point balances as strings, stored and read back
 * unchanged.
 */
package com.evtebex.main.bean.user;

/**
 * Description:用户账户余额bean
 */
public class AccountBalance {
    /**
     * Both balances are kept as text; parse them before comparing, since as strings "99" sorts
     * after "100".
     */
    private String diamond;

    /**
     * Null until set, so guard it before parsing.
     */
    private String unconvertiblePoint;

    @Override
    public String toString() {
        // A null balance prints as 'null' in quotes.
        return "AccountBalance{" +
                "diamond='" + diamond + '\'' +
                ", unconvertiblePoint='" + unconvertiblePoint + '\'' +
                '}';
    }

    public String getDiamond() {
        return diamond;
    }

    public String getUnconvertiblePoint() {
        return unconvertiblePoint;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setUnconvertiblePoint(String unconvertiblePoint) {
        this.unconvertiblePoint = unconvertiblePoint;
    }
}
