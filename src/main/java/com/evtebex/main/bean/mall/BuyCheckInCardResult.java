package com.evtebex.main.bean.mall;

/**
 * Answer of buying or upgrading a check-in card: the diamond balance after it.
 */
public class BuyCheckInCardResult {
    private int currentDiamond;

    public int getCurrentDiamond() {
        return currentDiamond;
    }

    @Override
    public String toString() {
        return "BuyCheckInCardResult{" +
                "currentDiamond=" + currentDiamond +
                '}';
    }
}
