/*
 * Holds the state of a treasure box: whether it can be opened now and how many seconds remain
 * until it can next be opened.
 */
package com.evtebex.main.bean.treasurebox;

public class TreasureBox {
    private boolean isCanBeOpened;
    private int  nextCanBeOpenedSeconds;

    /**
     * Takes the seconds first and the flag second, the reverse of the field order above, so check
     * the argument order when calling it.
     */
    public TreasureBox(int nextCanBeOpenedSeconds, boolean isCanBeOpened) {
        this.nextCanBeOpenedSeconds = nextCanBeOpenedSeconds;
        this.isCanBeOpened = isCanBeOpened;
    }

    public int getNextCanBeOpenedSeconds() {
        return nextCanBeOpenedSeconds;
    }

    public boolean isCanBeOpened() {
        return isCanBeOpened;
    }

    public void setCanBeOpened(boolean canBeOpened) {
        isCanBeOpened = canBeOpened;
    }

    public void setNextCanBeOpenedSeconds(int nextCanBeOpenedSeconds) {
        this.nextCanBeOpenedSeconds = nextCanBeOpenedSeconds;
    }

    @Override
    public String toString() {
        return "TreasureBox{" +
                "nextCanBeOpenedSeconds=" + nextCanBeOpenedSeconds +
                ", isCanBeOpened=" + isCanBeOpened +
                '}';
    }
}
