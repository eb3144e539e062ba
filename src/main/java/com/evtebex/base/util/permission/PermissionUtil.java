/*
 * Checks whether runtime permissions are held and asks for missing ones, either straight away or
 * through a rationale dialog. Each rationale variant decides per call whether the dialog is
 * needed. The dialog's confirm button starts the same system request that is made when no
 * rationale is needed. The answer comes back through the screen, and dispatchResult splits it into
 * the two PermissionCallbacks calls. No state is kept between calls; what each step needs travels
 * in the arguments and the dialog's lambdas.
 */
package com.evtebex.base.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests. A request whose permissions were refused before first
 * shows the rationale; its reject button reports the permissions as denied. The system's answer
 * reaches the screen's onRequestPermissionsResult, which hands it to dispatchResult.
 */
public final class PermissionUtil {

    /** The screen that a request's result is reported to. */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /** Runs the action when the permissions are already held. */
    public interface OnGrantedListener {
        void onGranted();
    }

    private PermissionUtil() {
    }

    public static boolean hasPermissions(Context context, @NonNull String... perms) {
        // Before Android 6.0 permissions are granted at install time, so there is nothing to check
        // at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        if (context == null) return false;
        // One missing permission makes the result false; an empty list never enters the loop and
        // returns true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Requests without a rationale. */
    public static void requestPermissions(Activity activity, int requestCode, @NonNull String... perms) {
        // A null activity is ignored, with no request and no callback.
        if (activity == null) return;
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    public static void requestPermissions(@NonNull Activity activity, String rationale, @StringRes int positiveButton,
                                          @StringRes int negativeButton, int requestCode, @NonNull String... perms) {
        boolean showRationale = false;
        // The flags are ORed, so the dialog appears if any single permission needs a rationale,
        // and its answer then covers the whole list.
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        // Only a screen that implements PermissionCallbacks hears about a rejected rationale;
        // otherwise the reject button just closes the dialog.
        PermissionCallbacks callbacks = activity instanceof PermissionCallbacks ? (PermissionCallbacks) activity : null;
        showRationale(activity, rationale, positiveButton, negativeButton,
                () -> ActivityCompat.requestPermissions(activity, perms, requestCode), callbacks, requestCode, perms);
    }

    public static void requestPermissions(@NonNull Fragment fragment, String rationale, @StringRes int positiveButton,
                                          @StringRes int negativeButton, int requestCode, @NonNull String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= fragment.shouldShowRequestPermissionRationale(perm);
        }
        if (!showRationale) {
            fragment.requestPermissions(perms, requestCode);
            return;
        }
        PermissionCallbacks callbacks = fragment instanceof PermissionCallbacks ? (PermissionCallbacks) fragment : null;
        // requireContext throws if the fragment is not attached, so this must run while it is.
        showRationale(fragment.requireContext(), rationale, positiveButton, negativeButton,
                () -> fragment.requestPermissions(perms, requestCode), callbacks, requestCode, perms);
    }

    private static void showRationale(Context context, String rationale, int positiveButton, int negativeButton,
                                      Runnable request, PermissionCallbacks callbacks, int requestCode, String[] perms) {
        // Back presses and outside touches do not close the dialog, so the user has to choose one
        // of its two buttons.
        new AlertDialog.Builder(context)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, (dialog, which) -> request.run())
                .setNegativeButton(negativeButton, (dialog, which) -> {
                    if (callbacks != null) {
                        List<String> denied = new ArrayList<>();
                        for (String perm : perms) denied.add(perm);
                        callbacks.onPermissionsDenied(requestCode, denied);
                    }
                })
                .show();
    }

    /** Splits the system's answer into granted and denied permissions and reports each part. */
    public static void dispatchResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults,
                                      PermissionCallbacks callbacks) {
        if (callbacks == null) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Pairs run up to the shorter array. For example, permissions CAMERA and RECORD_AUDIO with
        // results GRANTED and DENIED give granted [CAMERA] and denied [RECORD_AUDIO].
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Empty parts are not reported. A mixed answer therefore makes two calls, granted first,
        // and empty arrays make none.
        if (!granted.isEmpty()) callbacks.onPermissionsGranted(requestCode, granted);
        if (!denied.isEmpty()) callbacks.onPermissionsDenied(requestCode, denied);
    }
}
