package com.evtebex.main.bean.guardian;

/**
 * Answer of a guardian purchase: the diamond balance after it.
 */
public class BuyGuardianResult {
    private String currentDiamond;

    public String getCurrentDiamond() {
        return currentDiamond;
    }

    @Override
    public String toString() {
        return "BuyGuardianResult{" +
                "currentDiamond='" + currentDiamond + '\'' +
                '}';
    }
}
