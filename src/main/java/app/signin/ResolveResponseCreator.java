/*
 * Rebuilds a sign-in resolve object, zag, from a parcel written in the SafeParcelable layout.
 * createFromParcel reads tagged fields up to the end offset taken from the object header, then
 * passes the collected values to the zag constructor.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

public final class ResolveResponseCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    ArrayList<String> scopes = null;
    String accountName = null;
    // Field order is not fixed. A field that never appears stays null.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          scopes = SafeParcelReader.createStringList(parcel, header);
          break;
        case 2:
          accountName = SafeParcelReader.createString(parcel, header);
          break;
        default:
          // Unknown field ids are skipped, so a parcel with extra fields still parses.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Checks that reading stopped exactly at the header's end offset.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zag(scopes, accountName);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zag[size];
  }
}
