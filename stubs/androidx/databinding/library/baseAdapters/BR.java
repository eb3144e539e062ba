/*
 * Stand-in for the BR class that the data-binding compiler generates for the adapters library
 * (this build has no data-binding compiler). The ids are the app's ids, as the generator gives
 * every module's BR in the app; they match the app's mapper (com.evtebex.main.DataBinderMapperImpl).
 */
package androidx.databinding.library.baseAdapters;

public class BR {
  public static final int _all = 0;

  public static final int activity = 2;

  public static final int adapter = 3;

  public static final int fragment = 19;

  public static final int index = 25;

  public static final int item = 26;
}
