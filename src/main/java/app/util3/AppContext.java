/*
 * Holds one application Context, installed through setContext, and offers resource lookups and
 * toasts over it. getContext throws until a context is set. The other accessors degrade quietly
 * instead: getDrawable returns null, the string getters return an empty string and the toast
 * methods do nothing.
 */
package app.util3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.StringRes;

import java.util.Objects;

public class AppContext {

  /* ------------------------成员变量---------------------------*/

  private static SingletonHolder<AppContext> instanceHolder = new SingletonHolder<AppContext>() {
    @Override
    public AppContext instance() {
      return new AppContext();
    }
  };

  /**
   * Null until setContext is called; no method clears it again.
   */
  private Context context;

  /* -------------------------get/set----------------------------*/

  public static AppContext getInstance() {
    return instanceHolder.getInstance();
  }

  public Context getContext() {
    if (null == context) {
      // Fails fast so that a missing setup call shows up at the first use.
      throw new IllegalStateException("You should call setContext(Context context) in your Application first.");
    }
    return context;
  }

  /**
   * Uses the deprecated {@link android.content.res.Resources#getDrawable(int)}.
   */
  public Drawable getDrawable(int id) {
    if (this.context == null) {
      return null;
    }
    return context.getResources().getDrawable(id);
  }

  public String getString(@StringRes int resId) {
    if (context == null) {
      return "";
    }
    return context.getString(resId);
  }

  public String getStringFormatted(@StringRes int resId, Object... formatArgs) {
    if (context == null) {
      return "";
    }
    return context.getString(resId, formatArgs);
  }

  /* --------------------------方法-----------------------------*/

  public void setContext(Context context) {
    // Rejects null with a NullPointerException, so once a context is set the field cannot return
    // to null.
    Objects.requireNonNull(context, "Context is null");
    this.context = context;
  }

  public void showToastResource(int resId) {
    if (context != null) {
      showToast(context.getString(resId));
    }
  }

  public void showToast(String text) {
    // Every toast shown through this path uses the long duration.
    showToastWithDuration(text, Toast.LENGTH_LONG);
  }

  public void showToastWithDuration(String text, int duration) {
    if (context != null) {
      // Toast.makeText needs a thread with a Looper, typically the main thread.
      Toast.makeText(context, text, duration).show();
    }
  }
}
