package common;

/**
 * Variable ids of the base module's layouts (the base module's BR). The values are the app's ids,
 * the same that androidx.databinding.library.baseAdapters.BR and the app's mapper use, so that a
 * variable set through one module's ids reaches the bindings of the other. display and position
 * are not in the app mapper's table and take the next free ids.
 */
public class BindingIds {
  public static final int _all = 0;

  public static final int activity = 2;

  public static final int adapter = 3;

  public static final int fragment = 19;

  public static final int index = 25;

  public static final int item = 26;

  public static final int display = 63;

  public static final int position = 64;
}
