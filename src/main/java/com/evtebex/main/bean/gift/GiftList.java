/*
 * Wraps a list of Gift behind a getter only; the list stays null until filled, and toString then
 * prints giftList=null.
 */
package com.evtebex.main.bean.gift;

import com.evtebex.main.bean.Gift;

import java.util.List;

/**
 * The gifts offered in one scene.
 */
public class GiftList {
    private List<Gift> giftList;

    public List<Gift> getGiftList() {
        return giftList;
    }

    @Override
    public String toString() {
        return "GiftList{" +
                "giftList=" + giftList +
                '}';
    }
}
