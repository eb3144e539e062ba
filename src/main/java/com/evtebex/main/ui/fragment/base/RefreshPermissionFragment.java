/*
 * Refresh list fragment that gates work behind runtime permissions. checkPermissions runs the
 * callback right away when every requested permission is already held. Otherwise it starts a
 * request under the given request code, with a rationale and accept and reject labels. The system
 * result is passed to PermissionUtil.dispatchResult with this fragment as the callbacks, and
 * onPermissionsGranted and onPermissionsDenied are empty here.
 */
package com.evtebex.main.ui.fragment.base;

import androidx.annotation.NonNull;

import com.evtebex.base.util.permission.PermissionUtil;

import java.util.List;

import tv.hinow.mobile.R;

/** 需要权限的刷新列表 */
public class RefreshPermissionFragment<D> extends RefreshFragment<D>
    implements PermissionUtil.PermissionCallbacks {
    public void checkPermissions(String[] perms, int reqCode, PermissionUtil.OnGrantedListener callback) {
        if (!PermissionUtil.hasPermissions(getContext(), perms)) {
            PermissionUtil.requestPermissions(
                    this,
                    getString(R.string.common_permissions_reject_desc),
                    R.string.common_accept,
                    R.string.common_reject,
                    reqCode,
                    perms);
        } else {
            // A null callback is allowed.
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {}

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {}

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.dispatchResult(requestCode, permissions, grantResults, this);
    }
}
