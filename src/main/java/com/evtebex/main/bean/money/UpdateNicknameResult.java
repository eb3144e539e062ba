package com.evtebex.main.bean.money;

/**
 * Answer of a nickname change: the diamond balance after its fee, empty when none was taken.
 */
public class UpdateNicknameResult {
    private String currentDiamond;

    public String getCurrentDiamond() {
        return currentDiamond;
    }

    @Override
    public String toString() {
        return "UpdateNicknameResult{" +
                "currentDiamond='" + currentDiamond + '\'' +
                '}';
    }
}
