/*
 * Carries one value, currentUnconvertiblePoint, held as text rather than a number and null until
 * set; toString prints it inside single quotes.
 */
package com.evtebex.hinow.main.bean.chat;

public class BuyChatTimeResult {

    private String currentUnconvertiblePoint;

    public String getCurrentUnconvertiblePoint() {
        return currentUnconvertiblePoint;
    }

    public void setCurrentUnconvertiblePoint(String currentUnconvertiblePoint) {
        this.currentUnconvertiblePoint = currentUnconvertiblePoint;
    }

    @Override
    public String toString() {
        return "BuyChatTimeResult{" +
                "currentUnconvertiblePoint='" + currentUnconvertiblePoint + '\'' +
                '}';
    }
}
