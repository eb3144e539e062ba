/*
 * Static hub shared by the keep-alive services. init stores the context, the work-service class
 * and the interval and sets enabled. After that, bindKeepAliveService starts a service and binds
 * to it, and it binds again whenever the connection drops.
 */
package com.evtebex.base.alive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class KeepAliveManager {
  // 配置与启用
  private static int intervalMillis = 6 * 60000;
  /**
   * With the default this returns 360000; a value of 60000 passed to init is raised to 180000.
   */
  static int getIntervalMillis() {
    // 周期不低于 3 分钟
    return Math.max(KeepAliveManager.intervalMillis, 3 * 60000);
  }

  public static boolean enabled = false;
  public static Context context;
  public static Class<? extends AbsWorkService> serviceClass;

  public static void init(Context context, Class<? extends AbsWorkService> serviceClass, Integer intervalMillis) {
    KeepAliveManager.context = context;
    KeepAliveManager.serviceClass = serviceClass;
    // A null interval keeps the current value.
    if (intervalMillis != null) KeepAliveManager.intervalMillis = intervalMillis;
    KeepAliveManager.enabled = true;
  }

  static void startServiceSafely(Intent intent) {
    if (KeepAliveManager.enabled) {
      // 使用 try catch 防止潜在的崩溃
      try {
        context.startService(intent);
      } catch (Exception ex) {
        Log.e("Daemon", ex.getMessage());
      }
    }
  }

  /**
   * Keyed by service class. An entry is added only once the connection comes up, so repeated calls
   * made before that each start a new bind.
   */
  private final static Map<Class<? extends Service>, ServiceConnection> connections = new HashMap<>();

  public static void bindKeepAliveService(final Class<? extends Service> serviceClass) {
    if (!enabled) return;
    final Intent intent = new Intent(context, serviceClass);
    startServiceSafely(intent);
    // The check stops the same class from being bound twice once its connection is live.
    if (connections.get(serviceClass) == null) {
      context.bindService(intent, new ServiceConnection() {
        @Override
        public void onBindingDied(ComponentName name) {
          // A dead binding is handled the same way as a disconnect, which removes the entry and
          // binds again.
          onServiceDisconnected(name);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
          connections.put(serviceClass, this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
          // The entry is removed first, then the same intent is restarted and rebound with this
          // connection object, but only while enabled stays true.
          connections.remove(serviceClass);
          startServiceSafely(intent);
          if (enabled) {
            context.bindService(intent, this, Context.BIND_AUTO_CREATE);
          }
        }
      }, Context.BIND_AUTO_CREATE);
    }
  }
}
