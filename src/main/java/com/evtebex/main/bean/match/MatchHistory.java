/*
 * Selectable entry in a match history, holding another user's profile fields and a creation time.
 * A static data-binding adapter loads the avatar into a Fresco view at a size derived from the
 * screen, and createTextChatUser copies the id, name and avatar into a new text chat model.
 * Selection state comes from SelectableItem, so entries can be toggled in a list.
 */
package com.evtebex.main.bean.match;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.base.SelectableItem;
import com.evtebex.main.bean.user.TextChatUser;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;
import app.util2.FrescoUtil.FrescoConfig;

import app.util3.DensityUtils;

/**
 * Item history.
 */
public class MatchHistory extends SelectableItem {

  /**
   * 用户ID/userId
   */
  private String userId;

  /**
   * 用户头像/avatar
   */
  private String avatar;

  /**
   * Gender code; isMale is true only when it equals 10, so the default 0 is not male.
   */
  private int gender;

  /**
   * 用户年龄
   */
  private String age;

  /**
   * 用户昵称
   */
  private String username;

  /**
   * 国家名称
   */
  private String countryName;

  private boolean isEnableChat;

  private boolean isAgent;

  /**
   * 新vip标志.
   */
  private boolean newVip;


  /**
   * 创建时间.
   */
  private long createdTime;


  /**
   * Bound through the matchHistoryAvatar attribute; with requireAll false the adapter runs when
   * that attribute is set without needing any other.
   */
  @BindingAdapter(
      requireAll = false,
      value = "matchHistoryAvatar"
  )
  public static void loadMatchHistoryAvatar(SimpleDraweeView view, String uri) {
    if (view == null) {
      return;
    }
    Context context = view.getContext();
    // Returns without loading when there is no context or the uri is null or empty, leaving the
    // view's current image untouched.
    if (context == null || TextUtils.isEmpty(uri)) {
      return;
    }
    // Width is the cached screen width less 40 dp and height is a fixed 400 dp; for example, on a
    // 1080 px screen where 40 dp is 120 px, the width is 960. The same two values serve as both
    // the display size and the resize size.
    int width = DeviceInfo.getCachedScreenWidth(context) - DensityUtils.dpToPx(context, 40.0f);
    int height = DensityUtils.dpToPx(context, 400f);
    FrescoUtil.loadImage(view, new FrescoConfig()
        .setUrl(uri)
        .setOssProcess(true)
        .setWidth(width)
        .setHeight(height)
        .setResizeWidth(width)
        .setResizeHeight(height));
  }

  /**
   * 转换到{@link TextChatUser}.
   *
   * @return {@link TextChatUser}.
   */
  public TextChatUser createTextChatUser() {
    TextChatUser textChatUser = new TextChatUser();
    // The username fills both username and alias, and the chat user type is fixed at 3; age,
    // gender and country are not copied.
    textChatUser.setUserId(getUserId());
    textChatUser.setUsername(getUsername());
    textChatUser.setAlias(getUsername());
    textChatUser.setAvatar(getAvatar());
    textChatUser.setChatUserType(3);
    return textChatUser;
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

  public long getCreatedTime() {
    return createdTime;
  }


  public int getGender() {
    return gender;
  }

  public String getUserId() {
    return userId;
  }

  public String getUsername() {
    return username;
  }

  public boolean isAgent() {
    return isAgent;
  }

  public boolean isEnableChat() {
    return isEnableChat;
  }

  /**
   * 是否是 男.
   *
   * @return true 男.
   */
  public boolean isMale() {
    return gender == 10;
  }

  public boolean isNewVip() {
    return newVip;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public void setAgent(boolean isAgent) {
    this.isAgent = isAgent;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setCountryName(String countryName) {
    this.countryName = countryName;
  }

  public void setCreatedTime(long createdTime) {
    this.createdTime = createdTime;
  }

  public void setEnableChat(boolean enableChat) {
    isEnableChat = enableChat;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public void setNewVip(boolean newVip) {
    this.newVip = newVip;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  @Override
  public String toString() {
    return "MatchHistory{" +
        "userId='" + userId + '\'' +
        ", avatar='" + avatar + '\'' +
        ", gender=" + gender +
        ", age='" + age + '\'' +
        ", username='" + username + '\'' +
        ", countryName='" + countryName + '\'' +
        ", isEnableChat=" + isEnableChat +
        ", isAgent=" + isAgent +
        ", newVip=" + newVip +
        ", createdTime=" + createdTime +
        '}';
  }
}
