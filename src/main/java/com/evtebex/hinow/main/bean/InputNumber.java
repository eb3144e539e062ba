/*
 * Holds an entered number as a string together with an int state; the state-only constructor
 * leaves the number null, and the no-argument constructor also leaves state at 0.
 */
package com.evtebex.hinow.main.bean;

public class InputNumber {

    private String inputNumber;

    private int state;

    public String getInputNumber() {
        return inputNumber;
    }

    public int getState() {
        return state;
    }

    public void setInputNumber(String inputNumber) {
        this.inputNumber = inputNumber;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "InputNumber{" + "inputNumber='" + inputNumber + '\'' + ", state=" + state + '}';
    }

    public InputNumber(int state) {
        this.state = state;
    }

    public InputNumber() {}
}
