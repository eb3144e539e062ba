/*
 * Wraps runtime permission checks. checkPermissions runs the listener at once when all the
 * permissions are held; otherwise it asks for them with a rationale and accept/reject labels under
 * the caller's request code. The system result is forwarded to PermissionUtil.dispatchResult,
 * which reports back through onPermissionsGranted or onPermissionsDenied; both are empty here so
 * subclasses can override them.
 */
package com.evtebex.main.ui.fragment.base;

import androidx.annotation.NonNull;

import com.evtebex.base.util.permission.PermissionUtil;

import java.util.List;

import tv.hinow.mobile.R;

public abstract class PermissionFragment extends PreferenceSlideBackFragment
        implements PermissionUtil.PermissionCallbacks {

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    public void checkPermissions(String[] permissions, int requestCode, PermissionUtil.OnGrantedListener listener) {
        if (!PermissionUtil.hasPermissions(getContext(), permissions)) {
            // The listener is not kept on this path. A grant that arrives after the dialog only
            // reaches onPermissionsGranted with this requestCode, so a subclass must start the
            // same action there.
            PermissionUtil.requestPermissions(this,
                    getString(R.string.common_permissions_reject_desc),
                    R.string.common_accept,
                    R.string.common_reject,
                    requestCode,
                    permissions);
        } else {
            // A null listener makes an already-granted check do nothing.
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.dispatchResult(requestCode, permissions, grantResults, this);
    }
}
