/*
 * Carries the three account balances returned after a points exchange: unconvertible points,
 * convertible points and diamonds. Each value is a string that is stored and returned unchanged,
 * with no parsing or validation.
 */
package com.evtebex.main.bean.money;

/**
 * Description:积分兑换的响应bean
 */
public class ExchangePointsResult {
    /**
     * All three are account totals after the exchange, not the amounts moved. They are text and
     * need parsing for arithmetic.
     */
    private String currentUnconvertiblePoint; // 账户当前不可兑换积分

    /**
     * Held apart from the unconvertible total, so a caller must update both displayed balances
     * from one result; each field is null until set.
     */
    private String currentConvertiblePoint; // 账户当前可兑换积分

    private String currentDiamond; // 账户当前金币

    public String getCurrentUnconvertiblePoint() {
        return currentUnconvertiblePoint;
    }

    public String getCurrentConvertiblePoint() {
        return currentConvertiblePoint;
    }

    public String getCurrentDiamond() {
        return currentDiamond;
    }

    public void setCurrentUnconvertiblePoint(String currentUnconvertiblePoint) {
        this.currentUnconvertiblePoint = currentUnconvertiblePoint;
    }

    public void setCurrentConvertiblePoint(String currentConvertiblePoint) {
        this.currentConvertiblePoint = currentConvertiblePoint;
    }

    public void setCurrentDiamond(String currentDiamond) {
        this.currentDiamond = currentDiamond;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null', the same as the literal text
        // "null".
        return "ExchangePointsResult{" +
                "currentUnconvertiblePoint='" + currentUnconvertiblePoint + '\'' +
                ", currentConvertiblePoint='" + currentConvertiblePoint + '\'' +
                ", currentDiamond='" + currentDiamond + '\'' +
                '}';
    }
}
