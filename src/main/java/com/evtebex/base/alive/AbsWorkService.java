/*
 * Base class for the app's own keep-alive work service. Each start or bind asks onPreCheck which
 * path to take: true runs onConfirmedWork and then broadcasts the cancel action, false goes
 * through handleFallback, and null takes neither. The first start on an instance also enters the
 * foreground on SDK 24 and below and enables the WatchDogService component. onDestroy and
 * onTaskRemoved rebind both this service and the watchdog through KeepAliveManager, so each of the
 * two services can bring the other back. Every KeepAliveManager call here is skipped until init
 * has set enabled.
 */
package com.evtebex.base.alive;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

/**
 * 继承该类以实现自己的保活服务。
 */
public abstract class AbsWorkService extends Service {

  /**
   * 是否 任务完成, 不再需要服务运行?
   *
   * @return 任务完成, 不再需要服务运行? 为 true 时将取消守护
   */
  public abstract Boolean onPreCheck(Intent intentIn, int flags, int startId);

  /**
   * Second gate, asked by handleFallback only after onPreCheck has not returned true; true skips
   * onFallbackWork, while false or null lets it run.
   */
  public abstract Boolean onSecondaryCheck(Intent intentIn, int flags, int startId);

  /**
   * 若没任务执行或未执行完毕, 执行你的业务逻辑
   */
  public abstract void onFallbackWork(Intent intentIn, int flags, int startId);

  /**
   * 任务执行完毕, 不再需要服务运行. 之后将取消守护
   */
  public abstract void onConfirmedWork(Intent intentIn, int flags, int startId);

  /**
   * Per instance, so a service that the system recreates repeats the one-time setup in
   * handleStart.
   */
  protected boolean foregroundPending = true;

  public abstract void onKeepAliveIntent(Intent intentIn);

  /**
   * 创建绑定对象.
   */
  public abstract IBinder createBinder(Intent intentIn, Void unused);

  protected void handleTerminate(Intent intent) {
    onKeepAliveIntent(intent);
    if (KeepAliveManager.enabled) {
      KeepAliveManager.bindKeepAliveService(KeepAliveManager.serviceClass);
      KeepAliveManager.bindKeepAliveService(WatchDogService.class);
    }
  }

  /**
   * The watchdog is bound before the check, so it is started even when the check ends the work and
   * broadcasts a cancel.
   */
  protected int handleStart(final Intent intentIn, int flags, final int startId) {
    KeepAliveManager.bindKeepAliveService(WatchDogService.class);
    Boolean precheck = onPreCheck(intentIn, flags, startId);
    // A null result skips both handlers, but the one-time setup below still runs.
    if (precheck != null) {
      if (precheck) {
        handleConfirmed(intentIn, flags, startId);
      } else {
        // handleFallback calls onPreCheck again, so on this path a subclass sees onPreCheck twice
        // per start.
        handleFallback(intentIn, flags, startId);
      }
    }
    if (foregroundPending) {
      foregroundPending = false;
      // SDK<=24 时以前台服务运行, 并启动另一服务使用相同的通知
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
        // WorkNotificationService calls startForeground with the same id 1 and then stops itself.
        startForeground(1, new Notification());
        KeepAliveManager.startServiceSafely(new Intent(getApplication(), WorkNotificationService.class));
      }
      // Enables the WatchDogService component so that the later binds to it can resolve;
      // DONT_KILL_APP keeps the process running through the change.
      getPackageManager().setComponentEnabledSetting(
          new ComponentName(AbsWorkService.this.getPackageName(), WatchDogService.class.getName()),
          PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
    // START_STICKY asks the system to recreate the service after it is killed, in which case
    // onStartCommand receives a null intent.
    return Service.START_STICKY;
  }

  void handleFallback(Intent intentIn, int flags,
                      final int startId) {
    Boolean precheck = onPreCheck(intentIn, flags, startId);
    if (precheck != null && precheck) {
      return;
    }
    Boolean secondary = onSecondaryCheck(intentIn, flags, startId);
    if (secondary != null && secondary) {
      return;
    }
    onFallbackWork(intentIn, flags, startId);
  }

  void handleConfirmed(Intent intentIn, int flags,
                       final int startId) {
    onConfirmedWork(intentIn, flags, startId);
    // The cancel is sent only after the subclass work has returned.
    cancelJobAlarm();
  }

  /**
   * 取消守护.
   */
  public static void cancelJobAlarm() {
    // Nothing is sent before init; WakeUpReceiver listens for this action and cancels the
    // watchdog.
    if (KeepAliveManager.enabled) {
      // 发送取消守护的广播
      KeepAliveManager.context.sendBroadcast(new Intent("com.evtebex.hinow.CANCEL_JOB_ALARM_SUB"));
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // A bind counts as a start with flags and startId both 0, so the checks see startId 0 for
    // binds.
    handleStart(intent, 0, 0);
    return createBinder(intent, null);
  }

  @Override
  public void onDestroy() {
    // onKeepAliveIntent must accept null, because both onDestroy and handleTerminate pass it on.
    handleTerminate(null);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return handleStart(intent, flags, startId);
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    handleTerminate(rootIntent);
  }

  public static class WorkNotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
      return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      startForeground(1, new Notification());
      stopSelf();
      return Service.START_STICKY;
    }
  }
}
