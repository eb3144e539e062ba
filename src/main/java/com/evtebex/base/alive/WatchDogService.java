/*
 * Watchdog that pulls the work service back up from two sources. One is a persisted periodic job
 * with id 2 that runs JobSchedulerService; the other is an Rx interval timer that rebinds the work
 * service on every tick. The timer handle is static and shared, so while it is live, further
 * starts return early. cancelWatchDog undoes the job and the timer. onDestroy and onTaskRemoved
 * rebind both services. On SDK 24 and below the service also enters the foreground with id 2,
 * together with WatchDogNotificationService.
 */
package com.evtebex.base.alive;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WatchDogService extends Service {
  /**
   * Static, so one timer is shared by all instances; it stays null until the first full
   * handleStart.
   */
  protected static Disposable timerDisposable;
  protected static PendingIntent alarmIntent;

  /**
   * 取消守护: 定时任务与定时计时器.
   */
  public static void cancelWatchDog() {
    if (!KeepAliveManager.enabled) return;
    // 取消定时服务
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      JobScheduler scheduler = (JobScheduler) KeepAliveManager.context.getSystemService(JOB_SCHEDULER_SERVICE);
      // Job id 2 is the id scheduled in handleStart.
      if (scheduler != null) scheduler.cancel(2);
    } else {
      AlarmManager manager = (AlarmManager) KeepAliveManager.context.getSystemService(ALARM_SERVICE);
      if (alarmIntent != null && manager != null) manager.cancel(alarmIntent);
    }
    // 取消定时计时器
    if (timerDisposable != null) timerDisposable.dispose();
  }

  /**
   * 在 onTaskRemoved 或 Service 结束时调用, 重新拉起服务.
   */
  protected void handleTerminate(Intent rootIntent) {
    if (KeepAliveManager.enabled) {
      KeepAliveManager.bindKeepAliveService(KeepAliveManager.serviceClass);
      KeepAliveManager.bindKeepAliveService(WatchDogService.class);
    }
  }

  protected final int handleStart(Intent intentIn, int flags, final int startId) {
    if (!KeepAliveManager.enabled) return Service.START_STICKY;
    // A live timer means setup has already run, so the job and the timer are not scheduled twice.
    if (timerDisposable != null && !timerDisposable.isDisposed()) return Service.START_STICKY;
    // SDK<=24 时以前台服务运行, 并启动另一服务使用相同的通知
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
      startForeground(2, new Notification());
      KeepAliveManager.startServiceSafely(new Intent(KeepAliveManager.context, WatchDogNotificationService.class));
    }
    // 定时任务
    JobInfo.Builder builder = new JobInfo.Builder(2, new ComponentName(KeepAliveManager.context, JobSchedulerService.class));
    // The interval is at least 180000 ms, from getIntervalMillis.
    builder.setPeriodic(KeepAliveManager.getIntervalMillis());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // On API 24 and above this replaces the period with the platform minimum period and flex, so
      // the configured interval then applies only to the timer.
      builder.setPeriodic(JobInfo.getMinPeriodMillis(), JobInfo.getMinFlexMillis());
    }
    // A persisted job survives a reboot, which requires the RECEIVE_BOOT_COMPLETED permission.
    builder.setPersisted(true);
    JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
    if (scheduler != null) scheduler.schedule(builder.build());
    // 定时计时器
    timerDisposable = io.reactivex.Observable.interval(KeepAliveManager.getIntervalMillis(), TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
      @Override
      public void accept(Long aLong) throws Exception {
        KeepAliveManager.bindKeepAliveService(KeepAliveManager.serviceClass);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
      }
    });
    // Enables the work-service component so the rebinds from the job and the timer can resolve it.
    getPackageManager().setComponentEnabledSetting(
        new ComponentName(WatchDogService.this.getPackageName(), KeepAliveManager.serviceClass.getName()),
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    return Service.START_STICKY;
  }

  @Override
  public final IBinder onBind(Intent intent) {
    // A bind runs the same setup as a start, and no binder is returned.
    handleStart(intent, 0, 0);
    return null;
  }

  @Override
  public void onDestroy() {
    handleTerminate(null);
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    return handleStart(intent, flags, startId);
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    handleTerminate(rootIntent);
  }

  public static class WatchDogNotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
      return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      // Uses the same id 2 as WatchDogService's startForeground, then stops itself right away.
      startForeground(2, new Notification());
      stopSelf();
      return Service.START_STICKY;
    }
  }

}
