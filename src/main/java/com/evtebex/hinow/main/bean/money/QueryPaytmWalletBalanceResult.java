/*
 * Carries the answer to a wallet balance query: whether the balance is enough, plus the diamond
 * amount and the price, both kept as strings exactly as set and never parsed here.
 */
package com.evtebex.hinow.main.bean.money;

public class QueryPaytmWalletBalanceResult {

    /**
     * The field is named isSufficient, while its getter and setter use the property name
     * "sufficient".
     */
    private boolean isSufficient;

    private String  diamond;

    private String  price;

    public String getDiamond() {
        return diamond;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSufficient() {
        return isSufficient;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSufficient(boolean sufficient) {
        isSufficient = sufficient;
    }

    @Override
    public String toString() {
        return "QueryPaytmWalletBalanceResult{"
                + "isSufficient="
                + isSufficient
                + ", diamond='"
                + diamond
                + '\''
                + ", price='"
                + price
                + '\''
                + '}';
    }
}
