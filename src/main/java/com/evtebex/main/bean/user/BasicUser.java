/*
 * Basic profile data for a user, observable through data binding: BaseObservable lets bound views
 * refresh when the username changes, and Serializable allows Java serialization. The three
 * constructors set nothing, the id alone, or the id with avatar and username; every other field
 * comes from a setter.
 */
package com.evtebex.main.bean.user;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.io.Serializable;

/**
 * 基础信息
 */
public class BasicUser extends BaseObservable implements Serializable {

    private String userId; // 用户id
    private String avatar; // 头像
    private int gender; // 性别
    /**
     * Age is kept as a string and never parsed here.
     */
    private String age; // 年龄
    private String username; // 昵称
    private String countryName; // 国家

    public BasicUser() {
    }

    public BasicUser(String userId) {
        this.userId = userId;
    }

    public BasicUser(String userId, String avatar, String username) {
        this.userId = userId;
        this.avatar = avatar;
        this.username = username;
    }

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getGender() {
        return gender;
    }

    public String getUserId() {
        return userId;
    }

    @Bindable
    public String getUsername() {
        return username;
    }

    /**
     * True only when gender equals 10; any other value, including the default 0, reads as not
     * male.
     */
    public boolean isMale() {
        return gender == 10;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "BasicUser{" +
                ", userId='" + userId + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", age='" + age + '\'' +
                ", username='" + username + '\'' +
                ", countryName='" + countryName + '\'' +
                '}';
    }

    public void setUsername(String username) {
        this.username = username;
        // 数据绑定生成的 username 属性 id
        notifyPropertyChanged(59);
    }
}
