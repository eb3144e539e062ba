/*
 * Holds the seven settings rows of the notification settings layout as public, non-null fields.
 * The rows cover ringtone, vibration, background running, start time, end time, online
 * notification and notification frequency. No bindable variables are declared.
 * FragmentNotificationBindingImpl finds the rows and passes them in, and the constructor only
 * stores them.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.evtebex.hinow.main.view.settings.SettingsItemView;

public abstract class FragmentNotificationBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView allowRingtoneItem;

  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView allowVibrationItem;

  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView backgroundRunningItem;

  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView endTimeItem;

  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView notificationFrequencyItem;

  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView onlineNotificationItem;

  @NonNull
  public final com.evtebex.hinow.main.view.settings.SettingsItemView startTimeItem;

  protected FragmentNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.evtebex.hinow.main.view.settings.SettingsItemView allowRingtoneItem,
      SettingsItemView allowVibrationItem, SettingsItemView backgroundRunningItem,
      SettingsItemView endTimeItem, SettingsItemView notificationFrequencyItem,
      SettingsItemView onlineNotificationItem, SettingsItemView startTimeItem) {
    // FragmentNotificationBindingImpl passes 0 here, since it watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.allowRingtoneItem = allowRingtoneItem;
    this.allowVibrationItem = allowVibrationItem;
    this.backgroundRunningItem = backgroundRunningItem;
    this.endTimeItem = endTimeItem;
    this.notificationFrequencyItem = notificationFrequencyItem;
    this.onlineNotificationItem = onlineNotificationItem;
    this.startTimeItem = startTimeItem;
  }
}
