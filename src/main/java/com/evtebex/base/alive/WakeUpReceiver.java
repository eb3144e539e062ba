/*
 * Receivers that cancel the watchdog on the action broadcast by AbsWorkService.cancelJobAlarm, and
 * rebind the work service on any other broadcast.
 */
package com.evtebex.base.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 唤醒广播接收器
 */
public class WakeUpReceiver extends BroadcastReceiver {

  private static final String ACTION_CANCEL_JOB_ALARM_SUB =
      "com.evtebex.hinow.CANCEL_JOB_ALARM_SUB";

  @Override
  public void onReceive(Context context, Intent intent) {
    // The action string must match the one in cancelJobAlarm; a null intent falls through to the
    // rebind branch.
    if (intent != null && ACTION_CANCEL_JOB_ALARM_SUB.equals(intent.getAction())) {
      WatchDogService.cancelWatchDog();
    } else if (KeepAliveManager.enabled) {
      KeepAliveManager.bindKeepAliveService(KeepAliveManager.serviceClass);
    }
  }

  public static class WakeUpAutoStartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Rebinds the work service whatever the action of the broadcast is.
      if (KeepAliveManager.enabled) KeepAliveManager.bindKeepAliveService(KeepAliveManager.serviceClass);
    }
  }
}
