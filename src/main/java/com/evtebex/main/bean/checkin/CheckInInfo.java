/*
 * Holds one user's check-in state: the consecutive-day count, points earned, the list of per-day
 * entries, VIP status and expiry, and the VIP daily point multiplier. It is a plain mutable holder
 * whose setters store values as given, with no parsing or range checks. Counts and the expiry stay
 * as text. allowCheckIn is the one method with logic: it merges the VIP flag and the permission
 * flag into a single yes or no.
 */
package com.evtebex.main.bean.checkin;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.List;

/**
 * Description:签到相关的数据bean
 */
public class CheckInInfo {

    /**
     * Kept as text, so parse it before any numeric comparison; it is null until set.
     */
    private String signDay; // 连续签到天数

    private String signPoint; // 累计获得的积分

    /**
     * The getter returns this same list reference, so changes made through it change this object;
     * it is null when never set.
     */
    private List<CheckIn> signList; // 签到信息列表

    /**
     * False until set, and then allowCheckIn depends only on isCheckinAllowed.
     */
    private boolean isVip;

    private boolean isCheckinAllowed;

    /**
     * This is an int, so it reads 0 when never set.
     */
    private int signinPointBonusRatioDaily; // VIP签到奖励倍率

    /**
     * Stored as plain text with no date parsing here, and null when never set.
     */
    private String expiryDay; // Vip日期

    public String getSignDay() {
        return signDay;
    }

    public String getSignPoint() {
        return signPoint;
    }

    public List<CheckIn> getSignList() {
        return signList;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * Returns only the raw permission flag and ignores VIP, so use allowCheckIn to decide whether
     * a check-in is offered.
     */
    public boolean isCheckinAllowed() {
        return isCheckinAllowed;
    }

    /***
     * 允许签到
     */
    public boolean allowCheckIn() {
        // A VIP may check in even when isCheckinAllowed is false.
        return isVip || isCheckinAllowed;
    }

    public int getSigninPointBonusRatioDaily() {
        return signinPointBonusRatioDaily;
    }

    public String getExpiryDay() {
        return expiryDay;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setCheckinAllowed(boolean checkinAllowed) {
        isCheckinAllowed = checkinAllowed;
    }

    /**
     * No range check, so zero or a negative ratio is stored as given.
     */
    public void setSigninPointBonusRatioDaily(int signinPointBonusRatioDaily) {
        this.signinPointBonusRatioDaily = signinPointBonusRatioDaily;
    }

    public void setExpiryDay(String expiryDay) {
        this.expiryDay = expiryDay;
    }

    public void setSignDay(String signDay) {
        this.signDay = signDay;
    }

    public void setSignPoint(String signPoint) {
        this.signPoint = signPoint;
    }

    public void setSignList(List<CheckIn> signList) {
        this.signList = signList;
    }

    @Override
    public String toString() {
        // The string fields are wrapped in quotes, so a null prints as 'null'.
        return "CheckInInfo{" +
                "signDay='" + signDay + '\'' +
                ", signPoint='" + signPoint + '\'' +
                ", signList=" + signList +
                ", isVip=" + isVip +
                ", isCheckinAllowed=" + isCheckinAllowed +
                ", signinPointBonusRatioDaily=" + signinPointBonusRatioDaily +
                ", expiryDay='" + expiryDay + '\'' +
                '}';
    }
}
