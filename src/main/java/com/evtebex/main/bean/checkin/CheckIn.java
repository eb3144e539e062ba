/*
 * Observable model of one check-in slot holding its point text and two flags; the point text and
 * the checked-in flag notify bound views on change, while the current-slot flag does not.
 */
package com.evtebex.main.bean.checkin;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class CheckIn extends BaseObservable {

  /**
   * 积分.
   */
  private String point;

  /**
   * 是否已签到.
   */
  private boolean ran;

  /**
   * 是否为当前签到.
   */
  private boolean currentCheckIn;

  @Bindable
  public String getPoint() {
    return point;
  }

  public boolean isCurrentCheckIn() {
    return currentCheckIn;
  }

  @Bindable
  public boolean isRan() {
    return ran;
  }

  /**
   * No change notification here, so a view showing this flag must be rebound to see an update.
   */
  public void setCurrentCheckIn(boolean currentCheckIn) {
    this.currentCheckIn = currentCheckIn;
  }

  public void setPoint(String point) {
    this.point = point;
    notifyPropertyChanged(34);
  }

  /**
   * Returns this so the call can be chained after construction.
   */
  public CheckIn setRan(boolean ran) {
    this.ran = ran;
    notifyPropertyChanged(35);
    return this;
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
