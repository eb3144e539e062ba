package com.evtebex.hinow.main.bean.money;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.List;

/**
 * Description:签到相关的数据bean
 */
public class CheckInInfo {
    /**
     * Description:每日签到的bean
     */
    public static class CheckIn extends BaseObservable {
        /**
         * CheckIn extends BaseObservable so that bound views refresh when point or ran change
         * through the setters.
         */
        private String point; // 签到获得的积分
        private boolean ran; // 此次签到是否是"已领"状态
        private boolean currentCheckIn; // 此次签到是否是"今日签到"

        @Bindable
        public String getPoint() {
            return point;
        }

        @Bindable
        public boolean isRan() {
            return ran;
        }

        public boolean isCurrentCheckIn() {
            return currentCheckIn;
        }

        public void setPoint(String point) {
            this.point = point;
            // The literal ids passed to notifyPropertyChanged must equal the generated binding ids
            // for these properties. Regenerating the id table does not update these literals.
            notifyPropertyChanged(41);
        }

        /**
         * Returns this so the call can be chained after construction.
         */
        public CheckIn setRan(boolean ran) {
            this.ran = ran;
            notifyPropertyChanged(19);
            return this;
        }

        public void setCurrentCheckIn(boolean currentCheckIn) {
            this.currentCheckIn = currentCheckIn;
        }

        @Override
        public String toString() {
            return "CheckIn{" +
                    "point='" + point + '\'' +
                    ", ran=" + ran +
                    ", currentCheckIn=" + currentCheckIn +
                    '}';
        }
    }

    private String signDay; // 连续签到天数

    private String signPoint; // 累计获得的积分

    private List<CheckIn> signList; // 签到信息列表

    private boolean isVip;

    private boolean isCheckinAllowed;

    /**
     * This is an int, so it reads 0 when never set.
     */
    private int signinPointBonusRatioDaily; // VIP签到奖励倍率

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
