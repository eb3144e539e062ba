/*
 * Data holder for a check-in plan: its id, open and upgrade flags, check-in ratio and its text, a
 * discount ratio, a diamond amount, a total point count and a duration in days. The only derived
 * value is the background drawable, which depends on whether the plan is opened. Diamond and point
 * amounts are kept as strings, so no arithmetic is done on them here.
 */
package com.evtebex.main.bean.mall;

import android.graphics.drawable.Drawable;

import app.util3.AppContext;

import tv.hinow.mobile.R;

public class CheckInSku {

  /**
   * 签到商品ID.
   */
  private String id;

  /**
   * 是否已开通.
   */
  private boolean opened;

  /**
   * 是否升级.
   */
  private boolean isUpgrade;

  /**
   * Kept as text exactly as received; nothing here parses it.
   */
  private String checkinRatio;

  private String checkinRatioText;

  /**
   * Stored as a double with no range check; nothing in this class applies it.
   */
  private double offRatio;

  /**
   * 钻石.
   */
  private String diamond;
  /**
   * 总共多少积分.
   */
  private String totalPoint;

  /**
   * 签到天数.
   */
  private int durationDay;

  /**
   * Picks the selector button drawable when opened is true and the disabled shape otherwise,
   * looking it up anew through the application context on each call.
   */
  public Drawable getBackground() {
    return AppContext.getInstance().getDrawable(opened ? R.drawable.selector_button : R.drawable.shape_button_disable);
  }

  public String getCheckinRatio() {
    return checkinRatio;
  }

  public String getCheckinRatioText() {
    return checkinRatioText;
  }

  public String getDiamond() {
    return diamond;
  }

  public int getDurationDay() {
    return durationDay;
  }

  public String getId() {
    return id;
  }

  public double getOffRatio() {
    return offRatio;
  }

  public String getTotalPoint() {
    return totalPoint;
  }

  public boolean isOpened() {
    return opened;
  }

  public boolean isUpgrade() {
    return isUpgrade;
  }

  public void setCheckinRatio(String checkinRatio) {
    this.checkinRatio = checkinRatio;
  }

  public void setCheckinRatioText(String checkinRatioText) {
    this.checkinRatioText = checkinRatioText;
  }

  public void setDiamond(String diamond) {
    this.diamond = diamond;
  }

  public void setDurationDay(int durationDay) {
    this.durationDay = durationDay;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setOffRatio(double offRatio) {
    this.offRatio = offRatio;
  }

  public void setOpened(boolean opened) {
    this.opened = opened;
  }

  public void setTotalPoint(String totalPoint) {
    this.totalPoint = totalPoint;
  }

  /**
   * Writes the isUpgrade field, which isUpgrade() returns; the parameter name differs from the
   * field name.
   */
  public void setUpgrade(boolean upgrade) {
    isUpgrade = upgrade;
  }

  @Override
  public String toString() {
    return "CheckInSku{" +
        "id='" + id + '\'' +
        ", opened=" + opened +
        ", isUpgrade=" + isUpgrade +
        ", checkinRatio=" + checkinRatio +
        ", offRatio=" + offRatio +
        ", diamond='" + diamond + '\'' +
        ", totalPoint='" + totalPoint + '\'' +
        ", durationDay=" + durationDay +
        '}';
  }
}
