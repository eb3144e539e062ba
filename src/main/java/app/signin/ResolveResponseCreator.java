package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

public final class ResolveResponseCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int l = SafeParcelReader.I(parcel);
    ArrayList<String> scopes = null;
    String accountName = null;
    while (parcel.dataPosition() < l) {
      int k = SafeParcelReader.B(parcel);
      switch (SafeParcelReader.u(k)) {
        case 1:
          scopes = SafeParcelReader.q(parcel, k);
          break;
        case 2:
          accountName = SafeParcelReader.o(parcel, k);
          break;
        default:
          SafeParcelReader.H(parcel, k);
          break;
      }
    }
    SafeParcelReader.t(parcel, l);
    return new zag(scopes, accountName);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zag[size];
  }
}
