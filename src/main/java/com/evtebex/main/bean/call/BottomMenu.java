/*
 * Observable model for one button in a call screen's bottom menu, pairing an action type code with
 * a drawable resource id. The type constants group related states by tens, for example microphone
 * 30 and 31 or the two cameras 90 and 91. Only icon changes are pushed to bound views.
 */
package com.evtebex.main.bean.call;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import app.util3.AppContext;

public class BottomMenu extends BaseObservable {

  /**
   * 文字聊天.
   */
  public static final int TEXT_CHAT = 10;

  /**
   * 变声器.
   */
  public static final int VOICE_CHANGER = 20;

  /**
   * 麦克风关.
   */
  public static final int MICROPHONE_OFF = 31;

  /**
   * 麦克风开.
   */
  public static final int MICROPHONE_ON = 30;

  /**
   * 送礼物.
   */
  public static final int GIFT = 40;

  /**
   * 普通翻译.
   */
  public static final int SPEECH_NORMAL = 50;

  /**
   * 翻译中.
   */
  public static final int SPEECH_TRANSLATING = 51;

  /**
   * 发送中.
   */
  public static final int SPEECH_SENDING = 52;

  /**
   * 面具.
   */
  public static final int MASK = 60;

  /**
   * 更多.
   */
  public static final int MORE = 70;

  /**
   * 清除屏幕.
   */
  public static final int CLEAR_SCREEN = 80;

  /**
   * 恢复屏幕.
   */
  public static final int RESTORE_SCREEN = 81;

  /**
   * 前置摄像头.
   */
  public static final int FRONT_CAMERA = 90;

  /**
   * 后置摄像头.
   */
  public static final int BACK_CAMERA = 91;

  /**
   * 举报.
   */
  public static final int REPORT = 100;

  /**
   * 高清画质.
   */
  public static final int QUALITY_HD = 110;

  /**
   * 全高清画质.
   */
  public static final int QUALITY_FHD = 111;

  /**
   * @see {@link BottomMenu#TEXT_CHAT} .
   * @see {@link BottomMenu#VOICE_CHANGER} .
   * @see {@link BottomMenu#MICROPHONE_ON} .
   * @see {@link BottomMenu#MICROPHONE_OFF} .
   * @see {@link BottomMenu#GIFT} .
   */
  private int type;
  /**
   * Drawable resource id; 0 means the button has no icon.
   */
  private int icon;

  public BottomMenu(int type, int icon) {
    this.type = type;
    this.icon = icon;
  }

  @Bindable
  public Drawable getIcon() {
    // A zero id is treated as no icon and returns null without any resource lookup.
    if (icon == 0) return null;
    // Resolves the drawable through the application context on every call, so nothing is cached in
    // this object.
    return AppContext.getInstance().getDrawable(icon);
  }

  public int getType() {
    return type;
  }

  public void setIcon(int icon) {
    this.icon = icon;
    // Notifies data-binding observers after the id is set, so a bound image calls getIcon again
    // and shows the new drawable.
    notifyPropertyChanged(24);
  }

  /**
   * Does not notify observers, so a view bound to this item sees a new type only when it rebinds.
   */
  public void setType(int type) {
    this.type = type;
  }

  @Override
  public String toString() {
    return "BottomMenu{" +
        "type=" + type +
        ", icon=" + icon +
        '}';
  }
}
