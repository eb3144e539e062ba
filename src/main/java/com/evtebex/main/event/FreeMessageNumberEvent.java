package com.evtebex.main.event;

/**
 * The number of free messages left, as the server returned it after a send.
 */
public class FreeMessageNumberEvent {
    private int number;

    public FreeMessageNumberEvent(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return "FreeMessageNumberEvent{" +
                "number=" + number +
                '}';
    }
}
