/*
 * Signs a user in, or links an extra account, through Facebook, Google, Twitter, a custom Firebase
 * token or a guest device token, then exchanges the result with the app's backend. Each social
 * flow shows a loading dialog, gets a Firebase credential, signs in with it, fetches a fresh
 * Firebase ID token and sends that token to the server's login or connect endpoint. A failed login
 * where the server returns no current user falls through to registration with profile data built
 * from the provider or made up for a guest. The `authorizing` flag and the loading dialog are
 * shared state: dismissing the dialog clears the flag and cancels pending provider sessions, and
 * every async step checks the flag before going on. Activities must forward `onActivityResult` to
 * `handleActivityResult` so that Google, Facebook and Twitter results reach this manager.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.application.PushInit;
import com.evtebex.main.bean.login.LoginResult;
import com.evtebex.main.bean.login.ThirdPartyInfo;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

import prefs.PreferenceManager;

import logging.Logger;

import app.util3.AppContext;
import app.util3.SingletonHolder;

import app.dialog.LoadingDialog;

import app.network.RxSchedulers;
import chat.ChatMessageSender;

import tv.hinow.mobile.R;

public class SocialLoginManager {

    /**
     * Result sink for every flow; connect flows pass null to onSuccess, and onFailure gets either
     * a server or provider message or a localized error string.
     */
    public interface LoginCallback {
        void onSuccess(LoginResult loginResult);

        void onFailure(String msg);
    }

    /**
     * Read permissions asked of Facebook; filled in the static block at the end of the class.
     */
    private static List<String> facebookPermissions = new ArrayList();
    private static SingletonHolder<SocialLoginManager> instanceHolder;
    /**
     * Created lazily on first use by any flow that signs in with Firebase.
     */
    private FirebaseAuth firebaseAuth;
    private LoadingDialog loadingDialog;
    /**
     * Set only while a Facebook flow is pending; handleActivityResult forwards unmatched request
     * codes here first.
     */
    private CallbackManager callbackManager;
    private LoginManager facebookLoginManager;
    /**
     * Set only while a Twitter flow is pending; it gets forwarded activity results only when no
     * Facebook callback manager is set.
     */
    private TwitterAuthClient twitterAuthClient;
    /**
     * True from showLoadingDialog until dismissLoadingDialog; async callbacks that find it false
     * drop their result, so a dismissed dialog cancels the rest of the flow.
     */
    private boolean authorizing = false;

    /**
     * Builds registration data for a guest login, with a random name, gender code "10", the
     * default avatar and a birthday set 18 years before today.
     */
    private ThirdPartyInfo createGuestInfo() {
        ThirdPartyInfo thirdPartyInfo = new ThirdPartyInfo();
        // Math.random() is in [0,1), so the suffix is an int from 1 to 1000000, giving names such
        // as "guest42".
        thirdPartyInfo.setUsername("guest" + ((int) ((Math.random() * 1000000) + 1)));
        thirdPartyInfo.setGender("10");
        thirdPartyInfo.setAvatar("https://static.cdn.example/data/static/ico/default-avatar-male.png");

        if (TextUtils.isEmpty(thirdPartyInfo.getBirthday())) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1; for example, month index 2 and day 5
            // give "-03-05", each part padded to two digits.
            int year = calendar.get(Calendar.YEAR) - 18;
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            thirdPartyInfo.setBirthday(year + "-"
                    + (month < 10 ? "0" + month : month) + "-"
                    + (day < 10 ? "0" + day : day));
        }
        return thirdPartyInfo;
    }

    /**
     * The value from getDisplayName() is kept only when it is 6 to 19 characters long; otherwise a random
     * guest name is used. A missing photo URL falls back to the default avatar.
     */
    private ThirdPartyInfo createInfoFromUser(FirebaseUser firebaseUser) {
        ThirdPartyInfo thirdPartyInfo = new ThirdPartyInfo();
        thirdPartyInfo.setUsername(firebaseUser.getDisplayName() != null
                && firebaseUser.getDisplayName().length() >= 6
                && firebaseUser.getDisplayName().length() < 20 ?
                firebaseUser.getDisplayName() :
                "guest" + ((int) ((Math.random() * 1000000) + 1)));
        thirdPartyInfo.setGender("10");
        thirdPartyInfo.setAvatar(firebaseUser.getPhotoUrl() == null ? "https://static.cdn.example/data/static/ico/default-avatar-male.png" : firebaseUser.getPhotoUrl().toString());

        // Same birthday default as createGuestInfo: the current date with the year minus 18,
        // formatted yyyy-MM-dd.
        if (TextUtils.isEmpty(thirdPartyInfo.getBirthday())) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR) - 18;
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            thirdPartyInfo.setBirthday(year + "-"
                    + (month < 10 ? "0" + month : month) + "-"
                    + (day < 10 ? "0" + day : day));

        }
        return thirdPartyInfo;
    }

    /**
     * Runs only after the server login returned no current user; it posts the same token plus the
     * profile fields, a saved shared serial and the promotion channel (default
     * "google_playstore").
     */
    private void registerAccount(BaseActivity activity,
                                 String token,
                                 ThirdPartyInfo thirdPartyInfo,
                                 LoginCallback callback) {
        String serial = PreferenceManager.getInstance().getString("shared_user_serial", "");
        String channel = PreferenceManager.getInstance().getString("promotion_channel", "google_playstore");
        Logger.i("LoginManager", "register -> sharedUserSerial: " + serial + ",channel: " + channel);
        ApiClient.apiService.register(token,
                thirdPartyInfo.getAvatar(),
                thirdPartyInfo.getUsername(),
                thirdPartyInfo.getGender(),
                thirdPartyInfo.getBirthday(),
                channel,
                serial)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<LoginResult>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onSuccess(LoginResult loginResult) {
                        // The dialog is dismissed before the account is checked, so `authorizing`
                        // is already false when the callback runs.
                        dismissLoadingDialog();
                        HiNowDbAccount account = loginResult.getCurrentUser();
                        if (account != null) {
                            // On success the account gets its follow and friend counts from the
                            // result, is saved to the session, push and chat are set up, and the
                            // stored shared serial is cleared so it is sent only once.
                            AccountSession.getInstance().setLoginDialogShowing(false);
                            account.setFollowedCount(loginResult.getFollowedCount());
                            account.setFollowingCount(loginResult.getFollowingCount());
                            account.setFriendCount(loginResult.getFriendCount());
                            AccountSession.getInstance().saveAccount(account);
                            PushInit init = new PushInit();
                            init.initialize(AppContext.getInstance().getContext().getApplicationContext());
                            ChatMessageSender.init(AppContext.getInstance().getContext());
                            PreferenceManager.getInstance().putString("shared_user_serial", "");
                            if (callback != null) {
                                callback.onSuccess(loginResult);
                            }
                        } else {
                            // The server accepted the request but returned no user, so the caller
                            // gets the generic unknown-error message.
                            Logger.e("LoginManager", "register -> user is null");
                            if (callback != null) {
                                callback.onFailure(activity.getString(R.string.common_unknown_exception));
                            }
                        }
                    }
                });
    }

    /**
     * Unregisters the Facebook callback and cancels the Twitter authorization; it runs whenever
     * the loading dialog is dismissed and before each new Facebook, Google or Twitter flow.
     */
    private void cancelPendingLogins() {
        cancelFacebookLogin();
        cancelTwitterLogin();
    }

    private void cancelFacebookLogin() {
        // Both references must be set; once cleared, handleActivityResult stops forwarding results
        // to Facebook.
        if (callbackManager != null && facebookLoginManager != null) {
            facebookLoginManager.unregisterCallback(callbackManager);
            facebookLoginManager = null;
            callbackManager = null;
        }
    }

    private void cancelTwitterLogin() {
        if (twitterAuthClient != null) {
            twitterAuthClient.cancelAuthorize();
            twitterAuthClient = null;
        }
    }

    /**
     * Starts a flow: any earlier dialog is dismissed first, which clears `authorizing` and,
     * through its listener, cancels pending provider logins, and only then is the flag set for the
     * new flow.
     */
    private void showLoadingDialog(Context context) {
        dismissLoadingDialog();
        authorizing = true;
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessageRes(R.string.common_waiting);
        // Not dismissable by an outside touch; any dismissal, including dismissLoadingDialog, runs
        // onLoadingDismissed and so cancels provider sessions.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(dialog -> onLoadingDismissed(dialog));
        loadingDialog.show();
    }

    /**
     * Links the account signed in with the Firebase token to the current user on the server;
     * success passes null because no LoginResult is returned.
     */
    private void connectAccount(String firebaseToken, LoginCallback callback) {
        ApiClient.apiService.addConnectAccount(firebaseToken)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);
                        dismissLoadingDialog();
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Connect variant of handleLoginCredential: signs into Firebase with the provider credential,
     * gets a fresh ID token and sends it to connectAccount instead of logging in.
     */
    private void handleConnectCredential(BaseActivity activity, AuthCredential credential, LoginCallback callback) {
        // Checked both before and after the async sign-in, because the user may dismiss the dialog
        // at any time while Firebase works.
        if (!authorizing) {
            Logger.e("LoginManager", "handleAuthCredentialForConnectAccount -> Authorize is canceled");
            return;
        }
        if (firebaseAuth == null) {
            firebaseAuth = FirebaseAuth.getInstance();
        }

        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, task -> {
            if (!authorizing) {
                Logger.e("LoginManager", "handleAuthCredentialForConnectAccount -> Authorize is canceled");
                return;
            }
            if (task.isSuccessful()) {
                FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                if (firebaseUser != null) {
                    // Passing true forces a fresh ID token from Firebase instead of a cached one;
                    // each failure branch reports an error and ends the flow by dismissing the
                    // dialog.
                    firebaseUser.getIdToken(true)
                            .addOnCompleteListener(tokenResultTask -> {
                                if (tokenResultTask.isSuccessful() && tokenResultTask.getResult() != null) {
                                    Logger.i("LoginManager", "getTokenResultTask success");
                                    String firebaseToken = tokenResultTask.getResult().getToken();
                                    connectAccount(firebaseToken, callback);
                                } else {
                                    Logger.e("LoginManager", "getTokenResultTask failed");
                                    if (callback != null) {
                                        callback.onFailure(activity.getString(R.string.common_unknown_exception));
                                    }
                                    dismissLoadingDialog();
                                }
                            });
                } else {
                    Logger.e("LoginManager", "handleAuthCredentialForConnectAccount -> mAuth.getCurrentUser() is null");
                    if (callback != null) {
                        callback.onFailure(activity.getString(R.string.common_unknown_exception));
                    }
                    dismissLoadingDialog();
                }
            } else {
                // Firebase sign-in failed; its exception message goes to the caller when there is
                // one, otherwise the generic unknown-error string.
                dismissLoadingDialog();
                if (callback != null) {
                    String errMsg;
                    if (task.getException() != null) {
                        Logger.e("LoginManager", "loginWithCustomToken ->"
                                + task.getException().getMessage());
                        errMsg = task.getException().getMessage();
                    } else {
                        errMsg = activity.getString(R.string.common_unknown_exception);
                    }
                    callback.onFailure(
                            errMsg);
                }
            }
        });
    }

    /**
     * Shared end of the Facebook, Twitter and Google login flows; a null thirdPartyInfo means the
     * registration data is built from the signed-in Firebase user.
     */
    private void handleLoginCredential(BaseActivity activity, AuthCredential credential, ThirdPartyInfo thirdPartyInfo, LoginCallback callback) {
        if (!authorizing) {
            Logger.e("LoginManager", "handleAuthCredentialForLogin -> Authorize is canceled");
            return;
        }
        if (firebaseAuth == null) {
            firebaseAuth = FirebaseAuth.getInstance();
        }

        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, task -> {
            if (!authorizing) {
                Logger.e("LoginManager", "handleAuthCredentialForLogin -> Authorize is canceled");
                return;
            }
            if (task.isSuccessful()) {
                FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                if (firebaseUser != null) {
                    firebaseUser.getIdToken(true)
                            .addOnCompleteListener(tokenResultTask -> {
                                if (tokenResultTask.isSuccessful() && tokenResultTask.getResult() != null) {
                                    Logger.i("LoginManager", "getTokenResultTask success");
                                    String firebaseToken = tokenResultTask.getResult().getToken();
                                    // loginWithServer keeps the loading dialog open and does not
                                    // reset `authorizing` until the server answers, or the
                                    // fallback registration finishes.
                                    loginWithServer(activity,
                                            firebaseToken,
                                            thirdPartyInfo == null ?
                                                    createInfoFromUser(firebaseUser) :
                                                    thirdPartyInfo,
                                            callback);
                                } else {
                                    Logger.e("LoginManager", "getTokenResultTask failed");
                                    if (callback != null) {
                                        callback.onFailure(activity.getString(R.string.common_unknown_exception));
                                    }
                                    dismissLoadingDialog();
                                }
                            });
                } else {
                    Logger.e("LoginManager", "handleAuthCredentialForLogin -> mAuth.getCurrentUser() is null");
                    if (callback != null) {
                        callback.onFailure(activity.getString(R.string.common_unknown_exception));
                    }
                    dismissLoadingDialog();
                }
            } else {
                dismissLoadingDialog();
                if (callback != null) {
                    String errMsg;
                    if (task.getException() != null) {
                        Logger.e("LoginManager", "loginWithCustomToken ->"
                                + task.getException().getMessage());
                        errMsg = task.getException().getMessage();
                    } else {
                        errMsg = activity.getString(R.string.common_unknown_exception);
                    }
                    callback.onFailure(
                            errMsg);
                }
            }
        });
    }

    /**
     * Ends the current flow: clears `authorizing` so late async results are ignored; the dismissal
     * also fires the listener that cancels provider logins.
     */
    private void dismissLoadingDialog() {
        authorizing = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Delegates to the holder built in the static block, whose factory creates the manager; how
     * often that factory runs is up to SingletonHolder.
     */
    public static SocialLoginManager getInstance() {
        return instanceHolder.getInstance();
    }

    /**
     * Signs into Firebase with a token the caller already has; `connect` chooses between linking
     * the account and logging in, and a login with no server user registers using data from the
     * Firebase user.
     */
    public void loginWithCustomToken(BaseActivity activity, String customToken, boolean connect, LoginCallback callback) {
        Logger.i("LoginManager", "loginWithCustomToken -> " + (connect ? "connectAccount" : "login"));
        showLoadingDialog(activity);

        if (firebaseAuth == null) {
            firebaseAuth = FirebaseAuth.getInstance();
        }

        firebaseAuth.signInWithCustomToken(customToken).addOnCompleteListener(activity, task -> {
            if (!authorizing) {
                Logger.e("LoginManager", "loginWithCustomToken -> Authorize is canceled");
                return;
            }
            if (task.isSuccessful()) {
                FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                if (firebaseUser != null) {
                    firebaseUser.getIdToken(true)
                            .addOnCompleteListener(tokenResultTask -> {
                                if (tokenResultTask.isSuccessful() && tokenResultTask.getResult() != null) {
                                    Logger.i("LoginManager", "getTokenResultTask success");
                                    String firebaseToken = tokenResultTask.getResult().getToken();
                                    // The same ID token serves both branches; only the server
                                    // endpoint differs.
                                    if (connect) {
                                        connectAccount(firebaseToken, callback);
                                    } else {
                                        loginWithServer(activity,
                                                firebaseToken,
                                                createInfoFromUser(firebaseUser),
                                                callback);
                                    }
                                } else {
                                    Logger.e("LoginManager", "getTokenResultTask failed");
                                    dismissLoadingDialog();
                                    if (callback != null) {
                                        callback.onFailure(activity.getString(R.string.common_unknown_exception));
                                    }
                                }
                            });
                } else {
                    Logger.e("LoginManager", "loginWithCustomToken -> mAuth.getCurrentUser() is null");
                    dismissLoadingDialog();
                    if (callback != null) {
                        callback.onFailure(activity.getString(R.string.common_unknown_exception));
                    }
                }
            } else {
                Logger.e("LoginManager", "loginWithCustomToken -> task.isSuccessful() is false");
                dismissLoadingDialog();
                if (callback != null) {
                    String errMsg;
                    if (task.getException() != null) {
                        Logger.e("LoginManager", "loginWithCustomToken ->"
                                + task.getException().getMessage());
                        errMsg = task.getException().getMessage();
                    } else {
                        errMsg = activity.getString(R.string.common_unknown_exception);
                    }
                    callback.onFailure(
                            errMsg);
                }
            }
        });
    }

    /**
     * Wired to every loading dialog, so any dismissal, whether by user, code or flow end, cancels
     * pending Facebook and Twitter sessions.
     */
    private void onLoadingDismissed(DialogInterface dialog) {
        cancelPendingLogins();
    }

    /**
     * Posts the token to the server login endpoint; the token is a Firebase ID token for social
     * flows and the device token for guests.
     */
    private void loginWithServer(BaseActivity activity, String token, ThirdPartyInfo thirdPartyInfo, LoginCallback callback) {
        ApiClient.apiService.login(token)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<LoginResult>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        // The base error display is skipped only for server error code 3300; the
                        // dialog is still dismissed and the caller still gets the message.
                        if (e.getCode() != 3300) {
                            super.showError(e);
                        }
                        dismissLoadingDialog();
                        if (callback != null) {
                            callback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    protected void onSuccess(LoginResult loginResult) {
                        HiNowDbAccount account = loginResult.getCurrentUser();
                        // No current user means the account is unknown to the server; the session
                        // is locked and registration goes on with the same token and profile data,
                        // with the dialog left open.
                        if (account == null) {
                            Logger.e("LoginManager", "need register first");
                            AccountSession.getInstance().setSessionLocked(true);
                            registerAccount(activity, token, thirdPartyInfo, callback);
                        } else {
                            Logger.i("LoginManager", "log in success");
                            AccountSession.getInstance().setLoginDialogShowing(false);
                            account.setFollowedCount(loginResult.getFollowedCount());
                            account.setFollowingCount(loginResult.getFollowingCount());
                            account.setFriendCount(loginResult.getFriendCount());
                            // The shared serial is cleared before the account is saved, and the
                            // callback runs before the dialog is dismissed, the reverse of
                            // registerAccount's order.
                            PreferenceManager.getInstance().putString("shared_user_serial", "");
                            AccountSession.getInstance().saveAccount(account);
                            PushInit init = new PushInit();
                            init.initialize(AppContext.getInstance().getContext().getApplicationContext());
                            ChatMessageSender.init(AppContext.getInstance().getContext());
                            if (callback != null) {
                                callback.onSuccess(loginResult);
                            }
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Starts Facebook login: a fresh callback manager is registered and the login screen opens;
     * the result comes back through handleActivityResult, then into this callback.
     */
    public void loginWithFacebook(BaseActivity activity, boolean connect, LoginCallback callback) {
        Logger.i("LoginManager", "loginWithFacebook ->" + (connect ? "connectAccount" : "login"));
        showLoadingDialog(activity);
        // Runs after showLoadingDialog has set `authorizing`, since canceling only touches the
        // provider clients and leaves the flag alone.
        cancelPendingLogins();
        callbackManager = CallbackManager.Factory.create();
        facebookLoginManager = LoginManager.getInstance();
        facebookLoginManager.registerCallback(callbackManager, new FacebookCallback<com.facebook.login.LoginResult>() {
            @Override
            public void onSuccess(com.facebook.login.LoginResult facebookLoginResult) {
                // A Facebook result that arrives after the dialog was dismissed is dropped.
                if (!authorizing) {
                    Logger.e("LoginManager", "loginWithFacebook -> Authorize is canceled");
                    return;
                }
                AccessToken token = facebookLoginResult.getAccessToken();
                AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());

                // Connect skips the profile lookup because no registration data is needed to link
                // an account.
                if (connect) {
                    handleConnectCredential(activity, credential, callback);
                } else {
                    // For login, the Graph "me" request supplies name, gender, birthday and id for
                    // a possible registration before Firebase sign-in continues.
                    GraphRequest graphRequest = GraphRequest.newMeRequest(token,
                            (jsonObject, response) -> {
                                ThirdPartyInfo thirdPartyInfo = new ThirdPartyInfo();
                                try {
                                    // The avatar uses a picture URL built from the Facebook id
                                    // when one is present, otherwise the default avatar; a missing
                                    // name gets a random guest name.
                                    thirdPartyInfo.setAvatar(jsonObject != null && jsonObject.has("id") ?
                                            "http://graph.facebook.com/" + jsonObject.getString("id") + "/picture?type=large" :
                                            "https://static.cdn.example/data/static/ico/default-avatar-male.png");
                                    thirdPartyInfo.setUsername(jsonObject != null && jsonObject.has("name") ?
                                            jsonObject.getString("name") :
                                            "guest" + ((int) ((Math.random() * 1000000) + 1)));
                                    // Only "male" maps to "10"; any other reported gender gives
                                    // "20", and no gender field gives "10".
                                    thirdPartyInfo.setGender(jsonObject != null && jsonObject.has("gender") ?
                                            "male".equals(jsonObject.getString("gender")) ? "10" : "20" :
                                            "10");

                                    if (jsonObject != null && jsonObject.has("birthday")) {
                                        // Facebook's birthday is split on File.separator ("/" on
                                        // Android) and reordered only when it has three parts, so
                                        // "01/31/1990" becomes "1990-01-31"; other shapes leave
                                        // the birthday unset.
                                        String[] birthday = jsonObject.getString("birthday").split(File.separator);
                                        if (birthday.length == 3) {
                                            thirdPartyInfo.setBirthday(birthday[2] + "-" + birthday[0] + "-" + birthday[1]);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A JSON error stops filling fields at that point but still
                                    // goes on to sign-in with whatever was set.
                                    Logger.e("LoginManager", "loginWithFacebook -> " + e.getMessage());
                                }
                                handleLoginCredential(activity, credential, thirdPartyInfo, callback);
                            });
                    Bundle parameters = new Bundle();
                    // Limits the Graph response to the fields read above.
                    parameters.putString("fields", "id,name,gender,birthday");
                    graphRequest.setParameters(parameters);
                    graphRequest.executeAsync();
                }

            }

            @Override
            public void onError(FacebookException exception) {
                Logger.e("LoginManager", "loginWithFacebook ->" + exception.getMessage());
                dismissLoadingDialog();
                if (callback != null) {
                    callback.onFailure(exception.getMessage());
                }
            }

            @Override
            public void onCancel() {
                Logger.e("LoginManager", "loginWithFacebook -> user cancelled");
                dismissLoadingDialog();
                if (callback != null) {
                    callback.onFailure(activity.getString(R.string.common_user_canceled));
                }
            }
        });
        // Opens the Facebook login screen with the email and public_profile permissions.
        facebookLoginManager.logInWithReadPermissions(activity, facebookPermissions);
    }

    /**
     * Guest login skips Firebase: the device token goes straight to the server, and generated
     * guest data is used if registration is needed.
     */
    public void loginWithGuest(BaseActivity activity, String deviceToken, LoginCallback callback) {
        showLoadingDialog(activity);
        loginWithServer(activity, deviceToken, createGuestInfo(), callback);
    }

    /**
     * Starts Google sign-in only; no callback is taken here, and the result comes back through
     * handleActivityResult with the callback the activity passes there.
     */
    public void loginWithGoogle(BaseActivity activity, boolean connect) {
        Logger.i("LoginManager", "loginWithGoogle ->" + (connect ? "connectAccount" : "login"));
        showLoadingDialog(activity);
        cancelPendingLogins();
        // Asks for email, profile, an ID token and a server auth code; only the ID token is used
        // later to build the Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestProfile()
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build();
        // 1001 signs in for login, 1002 for connecting an account
        activity.startActivityForResult(GoogleSignIn.getClient(activity, gso).getSignInIntent(), connect ? 1002 : 1001);
    }

    /**
     * Starts Twitter authorization; the client stays in a field so activity results can be
     * forwarded and cancelAuthorize can run when the dialog is dismissed.
     */
    public void loginWithTwitter(BaseActivity activity, boolean connect, LoginCallback callback) {
        Logger.i("LoginManager", "loginWithTwitter ->" + (connect ? "connectAccount" : "login"));
        showLoadingDialog(activity);
        cancelPendingLogins();
        twitterAuthClient = new TwitterAuthClient();
        twitterAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The session's OAuth token and secret form the Firebase credential; `authorizing`
                // is checked later inside the handle methods, not here.
                TwitterSession session = result.data;
                AuthCredential credential = TwitterAuthProvider.getCredential(session.getAuthToken()
                                .token,
                        session.getAuthToken()
                                .secret);

                if (connect) {
                    handleConnectCredential(activity, credential, callback);
                } else {
                    // Null profile data means registration, if needed, uses the Firebase user's
                    // name and photo.
                    handleLoginCredential(activity, credential, null, callback);
                }
            }

            @Override
            public void failure(TwitterException exception) {
                Logger.e("LoginManager", "loginWithTwitter -> " + exception.getMessage());
                dismissLoadingDialog();
                if (callback != null) {
                    callback.onFailure(exception.getMessage());
                }
            }
        });
    }

    /**
     * Returns true when the result was consumed by a Google branch or forwarded to Facebook or
     * Twitter; returns false while no flow is active or when nothing claims the code.
     */
    public boolean handleActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data, LoginCallback callback) {
        if (!authorizing) {
            Logger.e("LoginManager", "handleActivityResult -> Authorize is canceled");
            return false;
        }
        Logger.i("LoginManager", "handleActivityResult -> requestCode " + requestCode);
        // Google login result: a signed-in account's ID token becomes a Firebase credential with
        // no access token and goes through the login path.
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    handleLoginCredential(activity,
                            GoogleAuthProvider.getCredential(account.getIdToken(), null),
                            null,
                            callback);
                } else {
                    Logger.e("LoginManager", "handleActivityResult -> GoogleSignInAccount is null");
                    if (callback != null) {
                        callback.onFailure(activity.getString(R.string.common_unknown_exception));
                    }
                    dismissLoadingDialog();
                }
            } catch (ApiException e) {
                Logger.e("LoginManager", "loginWithGoogle -> ApiException statusCode " + e.getStatusCode());
                // Status codes 12501 and 16 are reported as a user cancel and 7 as a network
                // error; every other code is reported as an unknown error.
                callback.onFailure(
                        e.getStatusCode() == 12501 || e.getStatusCode() == 16 ?
                                activity.getString(R.string.common_user_canceled) :
                                e.getStatusCode() == 7 ?
                                        activity.getString(R.string.common_network_error) :
                                        activity.getString(R.string.common_unknown_exception));
                dismissLoadingDialog();
            }
            return true;
        } else if (requestCode == 1002) {
            // Same as the 1001 branch, except the credential links an account instead of logging
            // in.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    handleConnectCredential(activity,
                            GoogleAuthProvider.getCredential(account.getIdToken(), null),
                            callback);
                } else {
                    Logger.e("LoginManager", "handleActivityResult -> GoogleSignInAccount is null");
                    if (callback != null) {
                        callback.onFailure(activity.getString(R.string.common_unknown_exception));
                    }
                    dismissLoadingDialog();
                }
            } catch (ApiException e) {
                Logger.e("LoginManager", "loginWithGoogle -> " + e.getStatusCode());
                callback.onFailure(
                        e.getStatusCode() == 12501 || e.getStatusCode() == 16 ?
                                activity.getString(R.string.common_user_canceled) :
                                e.getStatusCode() == 7 ?
                                        activity.getString(R.string.common_network_error) :
                                        activity.getString(R.string.common_unknown_exception));
                dismissLoadingDialog();
            }
            return true;
        } else {
            // Any other request code is taken as a provider SDK result; Facebook is checked first,
            // and canceling before each flow leaves at most one of the two clients set.
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
                return true;
            } else if (twitterAuthClient != null) {
                twitterAuthClient.onActivityResult(requestCode, resultCode, data);
                return true;
            }
        }

        // Reached only when no Google code matched and neither provider client is pending.
        return false;
    }

    static {
        // Filled once when the class loads, before any Facebook login can read the list.
        facebookPermissions.add("email");
        facebookPermissions.add("public_profile");
        // The factory just builds a new manager; firebaseAuth and the provider clients are created
        // later by the flows.
        instanceHolder = new SingletonHolder<SocialLoginManager>() {
            @Override
            public SocialLoginManager instance() {
                return new SocialLoginManager();
            }
        };
    }
}
