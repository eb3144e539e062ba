package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

public final class ResolveResponseCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int l = SafeParcelReader.validateObjectHeader(parcel);
    ArrayList<String> scopes = null;
    String accountName = null;
    while (parcel.dataPosition() < l) {
      int k = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(k)) {
        case 1:
          scopes = SafeParcelReader.createStringList(parcel, k);
          break;
        case 2:
          accountName = SafeParcelReader.createString(parcel, k);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, k);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, l);
    return new zag(scopes, accountName);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zag[size];
  }
}
