/*
 * Receives incoming binder transactions for the sign-in callback interface and turns them into
 * Java calls. The constructor registers the interface descriptor string with BinderStub.
 * dispatchTransaction reads each known call's arguments with ParcelUtil and routes only the
 * response call to the abstract onResponse.
 */
package app.signin;

import android.os.Parcel;
import android.os.RemoteException;

import app.binder.BinderStub;
import app.binder.ParcelUtil;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {

  public SignInCallbacksStub() {
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Only code 8 is delivered; the arguments of the other known calls are read and ignored.
    switch (code) {
      // Each handled code reads its arguments in the order they were written and then falls
      // through to writeNoException, so the caller sees success even when the data is discarded.
      case 3:
        ParcelUtil.readParcelable(data, ConnectionResult.CREATOR);
        ParcelUtil.readParcelable(data, zaa.CREATOR);
        break;
      case 4:
      case 6:
        ParcelUtil.readParcelable(data, Status.CREATOR);
        break;
      case 7:
        ParcelUtil.readParcelable(data, Status.CREATOR);
        ParcelUtil.readParcelable(data, GoogleSignInAccount.CREATOR);
        break;
      case 8:
        this.onResponse(ParcelUtil.readParcelable(data, zak.CREATOR));
        break;
      case 9:
        ParcelUtil.readParcelable(data, zag.CREATOR);
        break;
      default:
        // Unrecognized codes return false without writing to reply.
        return false;
    }
    reply.writeNoException();
    return true;
  }
}
