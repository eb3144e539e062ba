/*
 * Gives subclasses one entry point for permission-gated actions. requestPermissions runs the
 * callback directly when PermissionUtil reports the permissions as held; otherwise it asks through
 * PermissionUtil, using a rationale and button labels from resources. System results are forwarded
 * to PermissionUtil with this fragment as the callback target, and the empty granted and denied
 * hooks let subclasses react by request code.
 */
package com.evtebex.hinow.main.fragment.base;

import androidx.annotation.NonNull;

import com.evtebex.hinow.base.activity.callback.PermissionAware;
import com.evtebex.hinow.base.util.permission.PermissionUtil;

import java.util.List;

import tv.hinow.mobile.R;

/**
 * An extension of SwipeExitFragment, make a new fragment request specific permissions.
 */
public abstract class PermissionFragment extends SwipeExitFragment implements PermissionAware, PermissionUtil.PermissionCallbacks {

    public void requestPermissions(String[] permissions, int requestCode, PermissionUtil.GrantedCallback callback) {

        if (PermissionUtil.hasPermissions(getContext(), permissions)) {
            // A null callback is allowed; nothing runs then, even when the permissions are already
            // held.
            if (callback != null) {
                callback.onGranted();
            }

        } else {
            PermissionUtil.requestPermissions(this,
                    getString(R.string.permissions_reject_desc),
                    R.string.permissions_accept, R.string.permissions_reject,
                    requestCode,
                    permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passing this as the callback target is what routes results to onPermissionsGranted and
        // onPermissionsDenied.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

}
