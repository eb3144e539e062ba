/*
 * Holds the device and app details of one device as plain mutable text fields, each set and read
 * through its own accessor pair, with toString to render them all. Every value is a String,
 * including counts and sizes such as screen width or CPU cores, so a caller turns numbers into
 * text before setting them and parses them back after reading. No field has a default or a check:
 * each stays null until its setter runs.
 */
package com.evtebex.main.bean;

/**
 * 设备信息及app信息
 */
public class FBDeviceInfo {
    /**
     * 版本延伸
     */
    private String extendedVersion;
    /**
     * packageName
     */
    private String packageName;
    /**
     * app versionCode
     */
    private String packageVersionCode;
    /**
     * app versionName
     */
    private String packageVersionName;
    /**
     * 系统版本
     */
    private String osVersion;
    /**
     * 手机型号
     */
    private String deviceModel;
    /**
     * 使用的语言
     */
    private String language;
    /**
     * 时区缩写
     */
    private String timeZoneAbbreviation;
    /**
     * 运营商名称
     */
    private String operatorName;
    /**
     * 屏幕宽度
     */
    private String screenWidth;
    /**
     * 屏幕高度
     */
    private String screenHeight;
    /**
     * 屏幕像素比
     */
    private String screenDensity;
    /**
     * CPU内核数量
     */
    private String cpuKernel;
    /**
     * 外部存储
     */
    private String externalStorage;
    /**
     * 内部存储
     */
    private String internalStorage;
    /**
     * 时区
     */
    private String timeZone;

    /**
     * Returned as the stored text, not a number; a caller needing the count parses it and must
     * handle null or non-numeric text.
     */
    public String getCpuKernel() {
        return cpuKernel;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getExtendedVersion() {
        return extendedVersion;
    }

    public String getExternalStorage() {
        return externalStorage;
    }

    /**
     * Like the external storage value, this is free text in whatever unit and format the caller
     * used when setting it.
     */
    public String getInternalStorage() {
        return internalStorage;
    }

    public String getLanguage() {
        return language;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageVersionCode() {
        return packageVersionCode;
    }

    public String getPackageVersionName() {
        return packageVersionName;
    }

    /**
     * Text, so a fractional density such as 2.75 keeps whatever digits the setter was given;
     * nothing here rounds it.
     */
    public String getScreenDensity() {
        return screenDensity;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    /**
     * Width and height are stored separately as text, with nothing linking them to orientation or
     * units.
     */
    public String getScreenWidth() {
        return screenWidth;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTimeZoneAbbreviation() {
        return timeZoneAbbreviation;
    }

    /**
     * Stores the argument as given, with no trimming or validation; null and empty strings are
     * kept, and a later call overwrites the earlier value.
     */
    public void setCpuKernel(String cpuKernel) {
        this.cpuKernel = cpuKernel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setExtendedVersion(String extendedVersion) {
        this.extendedVersion = extendedVersion;
    }

    public void setExternalStorage(String externalStorage) {
        this.externalStorage = externalStorage;
    }

    public void setInternalStorage(String internalStorage) {
        this.internalStorage = internalStorage;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageVersionCode(String packageVersionCode) {
        this.packageVersionCode = packageVersionCode;
    }

    public void setPackageVersionName(String packageVersionName) {
        this.packageVersionName = packageVersionName;
    }

    /**
     * Any text is accepted, so a number must be formatted by the caller before it is stored.
     */
    public void setScreenDensity(String screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Independent of the abbreviation field; setting one does not update the other, so both must
     * be set to keep them consistent.
     */
    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimeZoneAbbreviation(String timeZoneAbbreviation) {
        this.timeZoneAbbreviation = timeZoneAbbreviation;
    }

    /**
     * Lists the fields in declaration order, which differs from the alphabetical order of the
     * accessors.
     */
    @Override
    public String toString() {
        // Each field is concatenated inside single quotes, so a null field prints as 'null', the
        // same as the four-letter string; for example an unset cpuKernel gives cpuKernel='null'.
        return "FBDeviceInfo{" +
                "extendedVersion='" + extendedVersion + '\'' +
                ", packageName='" + packageName + '\'' +
                ", packageVersionCode='" + packageVersionCode + '\'' +
                ", packageVersionName='" + packageVersionName + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", language='" + language + '\'' +
                ", timeZoneAbbreviation='" + timeZoneAbbreviation + '\'' +
                ", operatorName='" + operatorName + '\'' +
                ", screenWidth='" + screenWidth + '\'' +
                ", screenHeight='" + screenHeight + '\'' +
                ", screenDensity='" + screenDensity + '\'' +
                ", cpuKernel='" + cpuKernel + '\'' +
                ", externalStorage='" + externalStorage + '\'' +
                ", internalStorage='" + internalStorage + '\'' +
                ", timeZone='" + timeZone + '\'' +
                '}';
    }
}
