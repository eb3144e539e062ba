/*
 * Mutable holder of four profile strings, each with a getter and a setter. No value is checked or
 * converted, so gender and birthday must already be in the expected text form.
 */
package com.evtebex.main.bean.login;

/**
 * The profile that a new account is registered with. gender "10" is male; birthday is
 * yyyy-MM-dd.
 */
public class ThirdPartyInfo {
    private String avatar;
    private String username;
    private String gender;
    private String birthday;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Stored exactly as given; a date in another layout, or null, is not rejected here.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Gender is kept as text, so compare it with the string "10" and not with a number.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "ThirdPartyInfo{" +
                "avatar='" + avatar + '\'' +
                ", username='" + username + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                '}';
    }
}
