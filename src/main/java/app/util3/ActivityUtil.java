/*
 * Keeps a shared stack of weak references to activities, reached through getInstance. Removal
 * matches by reference object, not by activity, so removeActivity needs the same WeakReference
 * instance that addActivity stored. The bulk removal methods hold the stack's lock while
 * iterating, finish every activity still reachable and drop entries. Because the references are
 * weak, an activity can be collected while its entry remains, so entries may point to cleared
 * activities.
 */
package app.util3;

import android.app.Activity;

import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.ListIterator;
import java.util.Stack;

/**
 * 用一个堆栈用于管理打开的所有activity，注意,activity由管理者自己维护。使用弱引用以防内存泄漏
 */
public class ActivityUtil {

  /* ------------------------成员变量---------------------------*/

  private static SingletonHolder<ActivityUtil> instanceHolder = new SingletonHolder<ActivityUtil>() {
    @Override
    public ActivityUtil instance() {
      return new ActivityUtil();
    }
  };

  /**
   * The newest entry is on top, and entries may hold referents that are already collected.
   */
  private final Stack<WeakReference<Activity>> activities = new Stack<>();

  /* -------------------------get/set----------------------------*/

  public static ActivityUtil getInstance() {
    return instanceHolder.getInstance();
  }

  /* --------------------------方法-----------------------------*/

  /**
   * 添加Activity到堆栈
   */
  public void addActivity(WeakReference<Activity> activity) {
    // Null references and references already cleared are not stored.
    if (activity == null || activity.get() == null) {
      return;
    }
    synchronized (activities) {
      activities.push(activity);
    }
    Logger.d("ActivityUtil", "addActivity -> current size(" + activities.size() + ")");
  }

  public int size() {
    // Stack extends Vector, whose methods lock individually, so no outer lock is needed. Both
    // branches give 0 when the stack is empty.
    return activities.isEmpty() ? 0 : activities.size();
  }

  /**
   * 获取当前Activity
   */
  public WeakReference<Activity> getTopActivity() {
    // Returns null when empty. Otherwise it returns the last added entry, whose activity may
    // already be gone, so callers should check get().
    if (activities.empty()) {
      return null;
    }
    synchronized (activities) {
      return activities.peek();
    }
  }

  /**
   * 移除指定的Activity
   */
  public void removeActivity(WeakReference<Activity> activity) {
    if (activity == null || activities.empty()) {
      return;
    }
    synchronized (activities) {
      // Stack.remove uses equals, which WeakReference inherits from Object. Only the identical
      // reference instance is removed, and only its first occurrence.
      activities.remove(activity);
    }
    Logger.d("ActivityUtil", "removeActivity -> current size(" + activities.size() + ")");
  }

  /**
   * 移除所有Activity
   */
  public void removeAllActivity() {
    try {
      if (activities.isEmpty()) {
        return;
      }
      synchronized (activities) {
        WeakReference<Activity> activity;
        // Walks from the oldest entry to the newest. Each live activity is finished, and every
        // entry, cleared or not, is removed, so the stack ends empty unless an exception stops the
        // loop.
        for (ListIterator<WeakReference<Activity>> iter = activities.listIterator(); iter.hasNext();) {
          activity = iter.next();
          if (activity != null && activity.get() != null) {
            activity.get().finish();
          }
          iter.remove();
        }
      }
    } catch (Exception e) {
      // A failure from finish or from iteration is logged, and the entries not yet visited stay in
      // the stack.
      Logger.e("ActivityUtil", "removeAllActivity failed -> " + e.toString());
    }
    Logger.d("ActivityUtil", "removeAllActivity -> current size(" + activities.size() + ")");
  }

  public void removeAllActivityExcept(WeakReference<Activity> except) {
    try {
      if (activities.isEmpty()) {
        return;
      }
      synchronized (activities) {
        WeakReference<Activity> activity;
        for (ListIterator<WeakReference<Activity>> iter = activities.listIterator(); iter.hasNext();) {
          activity = iter.next();
          // Identity comparison keeps every occurrence of the exact reference passed in. The same
          // activity stored under a different reference is still finished.
          if (activity == except) {
            continue;
          }
          if (activity != null && activity.get() != null) {
            activity.get().finish();
          }
          iter.remove();
        }
      }
    } catch (Exception e) {
      Logger.e("ActivityUtil", "removeAllActivityExcept failed -> " + e.toString());
    }
    Logger.d("ActivityUtil", "removeAllActivityExcept -> current size(" + activities.size() + ")");
  }
}
