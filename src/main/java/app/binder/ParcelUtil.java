package app.binder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the values of a binder call in the layout the sending side writes them.
 */
public final class ParcelUtil {

  private ParcelUtil() {
  }

  /**
   * A parcelable argument is preceded by an int: 0 for null, anything else when the object
   * follows.
   */
  public static <T extends Parcelable> T readParcelable(Parcel data, Parcelable.Creator<T> creator) {
    if (data.readInt() == 0) {
      return null;
    }
    return creator.createFromParcel(data);
  }
}
