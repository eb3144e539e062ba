/*
 * Extends the user model with a friend request's identifiers, creation time and result code; only
 * the result is bindable, so a bound view updates when it changes.
 */
package com.evtebex.main.bean.contacts;

import androidx.databinding.Bindable;

import com.evtebex.main.bean.user.UserInfo;

public class FriendRequest extends UserInfo {

  /**
   * Result code of the request; its values are not defined here and it starts at 0.
   */
  private int result;

  private String applyId;

  private String id;

  private long createdTime;

  @Bindable
  public int getResult() {
    return result;
  }

  public String getApplyId() {
    return applyId;
  }

  public long getCreatedTime() {
    return createdTime;
  }

  public String getId() {
    return id;
  }

  public void setApplyId(String applyId) {
    this.applyId = applyId;
  }

  public void setCreatedTime(long createdTime) {
    this.createdTime = createdTime;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setResult(int result) {
    this.result = result;
    // Notifies data-binding observers after the field is set, so bound views read the new result.
    notifyPropertyChanged(42);
  }

  @Override
  public String toString() {
    return "FriendRequest{" +
        "result=" + result +
        ", applyId='" + applyId + '\'' +
        ", id='" + id + '\'' +
        ", createdTime=" + createdTime +
        '}';
  }
}
