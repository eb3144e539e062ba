/*
 * Declares the binder callback that receives a zak sign-in response.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zak;

public interface SignInCallbacks extends IInterface {

  void onResponse(zak response) throws RemoteException;
}
