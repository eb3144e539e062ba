/*
 * Holds typed references to eight ItemView rows of a notification settings screen; the layout has
 * no variables, so the only state is these view fields, set once by the subclass constructor.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.ui.view.ItemView;

public abstract class FragmentNotificationBinding extends ViewDataBinding {
  @NonNull
  public final ItemView backgroundModeEndTimeLayout;

  @NonNull
  public final ItemView backgroundModeLayout;

  @NonNull
  public final ItemView backgroundModeStartTimeLayout;

  @NonNull
  public final ItemView incomingRingtoneLayout;

  @NonNull
  public final ItemView incomingVibrationLayout;

  @NonNull
  public final ItemView onlineNotificationFrequencyLayout;

  @NonNull
  public final ItemView onlineNotificationLayout;

  @NonNull
  public final ItemView outgoingRingtoneLayout;

  /**
   * The subclass passes the rows cast from its binding array in this exact order; a mismatch would
   * put the wrong row behind a field name and fail only at use.
   */
  protected FragmentNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemView backgroundModeEndTimeLayout, ItemView backgroundModeLayout,
      ItemView backgroundModeStartTimeLayout, ItemView incomingRingtoneLayout,
      ItemView incomingVibrationLayout, ItemView onlineNotificationFrequencyLayout,
      ItemView onlineNotificationLayout, ItemView outgoingRingtoneLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundModeEndTimeLayout = backgroundModeEndTimeLayout;
    this.backgroundModeLayout = backgroundModeLayout;
    this.backgroundModeStartTimeLayout = backgroundModeStartTimeLayout;
    this.incomingRingtoneLayout = incomingRingtoneLayout;
    this.incomingVibrationLayout = incomingVibrationLayout;
    this.onlineNotificationFrequencyLayout = onlineNotificationFrequencyLayout;
    this.onlineNotificationLayout = onlineNotificationLayout;
    this.outgoingRingtoneLayout = outgoingRingtoneLayout;
  }
}
