/*
 * Holds one match filter choice: an id, an int gender and a price kept as text, Serializable so it
 * can go into a Bundle or Intent as a Serializable extra.
 */
package com.evtebex.main.bean.match;

import java.io.Serializable;

public class MatchFilter implements Serializable {

    private String id;

    /**
     * Stays 0 until set.
     */
    private int    gender;

    private String price;

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "MatchFilter{" +
                "id='" + id + '\'' +
                ", gender=" + gender +
                ", price='" + price + '\'' +
                '}';
    }
}
