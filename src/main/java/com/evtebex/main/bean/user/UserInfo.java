/*
 * Extends BasicUser with the profile and VIP details shown for a user. The biography has two
 * readers: getBiography replaces a null or empty value with a localized placeholder, while
 * getOriginalBiography returns the stored value unchanged. Code that saves or edits the biography
 * should therefore read it through getOriginalBiography, so the placeholder text is never written
 * back.
 */
package com.evtebex.main.bean.user;

import android.text.TextUtils;

import app.util3.AppContext;

import tv.hinow.mobile.R;

/**
 * 基本信息
 */
public class UserInfo extends BasicUser {
    private String serial; // hinow号
    private String clientVersion; // version of the app the user runs
    private String biography;
    private String countryFlag;
    private String countryCode;
    /**
     * A long that is never compared with the current time here; isVip is stored separately and is
     * not derived from it.
     */
    private long vipExpiryTime; // 会员过期时间
    private int vipLevel;
    private boolean isVip;

    /**
     * Reads the placeholder through AppContext.getInstance() on each call; for example, null or ""
     * yields the personal_info_empty_bio string, while any other text is returned as stored.
     */
    public String getBiography() {
        if (TextUtils.isEmpty(biography)) {
            return AppContext.getInstance().getString(R.string.personal_info_empty_bio);
        }
        return biography;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public String getOriginalBiography() {
        return biography;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getSerial() {
        return serial;
    }

    public long getVipExpiryTime() {
        return vipExpiryTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setVip(boolean vip) {
        this.isVip = vip;
    }

    public void setVipExpiryTime(long vipExpiryTime) {
        this.vipExpiryTime = vipExpiryTime;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        // Lists only UserInfo's own fields, not the ones inherited from BasicUser.
        return "UserInfo{" +
                "serial='" + serial + '\'' +
                ", biograhpy='" + biography + '\'' +
                ", countryFlag='" + countryFlag + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", vipExpiryTime=" + vipExpiryTime +
                ", vipLevel=" + vipLevel +
                ", isVip=" + isVip +
                '}';
    }
}
