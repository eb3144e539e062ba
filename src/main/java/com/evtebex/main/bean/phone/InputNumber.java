/*
 * Holds a typed phone number together with one of three input states (waiting, typing, finished).
 * The state is a plain int, and neither the constructor nor the setter checks it against the three
 * constants.
 */
package com.evtebex.main.bean.phone;

public class InputNumber {
    /**
     * 输入状态
     */
    public static final int STATE_WAIT_INPUT = 0;
    public static final int STATE_INPUT_NOW = 1;
    public static final int STATE_INPUT_FINISH = 2;

    /**
     * 输入号码
     */
    private String inputNumber;
    /**
     * 输入状态
     */
    private int state;

    public InputNumber(int state) {
        this.state = state;
    }

    /**
     * The no-argument constructor leaves state at 0, which equals STATE_WAIT_INPUT, and leaves
     * inputNumber null.
     */
    public InputNumber() {
    }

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
        return "InputNumber{" +
                "inputNumber='" + inputNumber + '\'' +
                ", state=" + state +
                '}';
    }
}
