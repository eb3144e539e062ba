/*
 * Holds the outcome of a content check that may impose a limit, and turns the limit's time unit
 * and count into readable text. The LIMIT constants reuse numbers from the time units
 * (LIMIT_FOREVER and TIME_HOUR are both 20), so a value only has meaning against the field it
 * belongs to. getLimitedTime is the only method with logic; the rest are plain accessors.
 */
package com.evtebex.main.bean.match;

import app.util3.AppContext;

import tv.hinow.mobile.R;

public class CheckPornographyResult {


  // ----------------------------------------------------------------------------------
  // 时间单位
  // ----------------------------------------------------------------------------------
  /**
   * 分钟.
   */
  public static final int TIME_MINUTE = 10;

  /**
   * 小时.
   */
  public static final int TIME_HOUR = 20;
  /**
   * 天.
   */
  public static final int TIME_DAY = 30;
  /**
   * 月.
   */
  public static final int TIME_MONTH = 40;
  /**
   * 无限期.
   */
  public static final int LIMIT_FOREVER = 20;

  /**
   * 有限期.
   */
  public static final int LIMIT_NORMAL = 10;


  /**
   * 是否启用了随机限制功能.
   */
  private boolean enabledRandomLimit;
  /**
   * 限制类型
   */
  private int randomLimitedType;

  /**
   * 限制时间类型
   *
   * @see {@link CheckPornographyResult#TIME_DAY}
   * @see {@link CheckPornographyResult#TIME_HOUR}
   * @see {@link CheckPornographyResult#TIME_MONTH}
   * @see {@link CheckPornographyResult#TIME_MINUTE}
   */
  private int randomLimitedTimeType;

  /**
   * 限制时间个数.
   */
  private int randomLimitedTimeCount;

  /**
   * Not read by getLimitedTime; stored and returned as received.
   */
  private long randomUnlimitedTime;

  /**
   * 是否已申诉.
   */
  private boolean appealed;

  /**
   * 限制时间.
   *
   * @return 限制时间.
   */
  public String getLimitedTime() {
    // Each branch builds the count, a space, then a unit string that is plural only when the count
    // is above 1, so counts of 0, 1 and negative numbers all take the singular. For example, type
    // TIME_HOUR with count 3 gives "3 " followed by the plural hours string.
    if (randomLimitedTimeType == TIME_MINUTE) {
      return randomLimitedTimeCount + " " +
          AppContext.getInstance().getString(randomLimitedTimeCount > 1 ? R.string.common_minutes : R.string.common_minute);
    } else if (randomLimitedTimeType == TIME_HOUR) {
      return randomLimitedTimeCount + " " +
          AppContext.getInstance().getString(randomLimitedTimeCount > 1 ? R.string.common_hours : R.string.common_hour);
    } else if (randomLimitedTimeType == TIME_DAY) {
      return randomLimitedTimeCount + " " +
          AppContext.getInstance().getString(randomLimitedTimeCount > 1 ? R.string.common_days : R.string.common_day);
    } else if (randomLimitedTimeType == TIME_MONTH) {
      return randomLimitedTimeCount + " " +
          AppContext.getInstance().getString(randomLimitedTimeCount > 1 ? R.string.common_months : R.string.common_month);
    }
    // Any type outside the four time units, including the default 0 of an unset field, yields an
    // empty string rather than an error.
    return "";
  }

  public int getRandomLimitedTimeCount() {
    return randomLimitedTimeCount;
  }

  public int getRandomLimitedTimeType() {
    return randomLimitedTimeType;
  }

  public int getRandomLimitedType() {
    return randomLimitedType;
  }

  public long getRandomUnlimitedTime() {
    return randomUnlimitedTime;
  }

  public boolean isAppealed() {
    return appealed;
  }

  /**
   * Only stores the flag; getLimitedTime does not check it, so text is produced even when the
   * limit is disabled.
   */
  public boolean isEnabledRandomLimit() {
    return enabledRandomLimit;
  }

  public void setAppealed(boolean appealed) {
    this.appealed = appealed;
  }

  public void setEnabledRandomLimit(boolean enabledRandomLimit) {
    this.enabledRandomLimit = enabledRandomLimit;
  }

  public void setRandomLimitedTimeCount(int randomLimitedTimeCount) {
    this.randomLimitedTimeCount = randomLimitedTimeCount;
  }

  public void setRandomLimitedTimeType(int randomLimitedTimeType) {
    this.randomLimitedTimeType = randomLimitedTimeType;
  }

  public void setRandomLimitedType(int randomLimitedType) {
    this.randomLimitedType = randomLimitedType;
  }

  public void setRandomUnlimitedTime(long randomUnlimitedTime) {
    this.randomUnlimitedTime = randomUnlimitedTime;
  }

  @Override
  public String toString() {
    return "CheckPornographyResult{" +
        "enabledRandomLimit=" + enabledRandomLimit +
        ", randomLimitedType=" + randomLimitedType +
        ", randomLimitedTimeType=" + randomLimitedTimeType +
        ", randomLimitedTimeCount=" + randomLimitedTimeCount +
        ", randomUnlimitedTime=" + randomUnlimitedTime +
        ", appealed=" + appealed +
        '}';
  }
}
