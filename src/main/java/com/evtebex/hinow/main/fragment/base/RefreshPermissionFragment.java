/*
 * Adds runtime permission handling to the refresh list. checkAndRequestPermissions runs the
 * callback at once when PermissionUtil.hasPermissions reports the permissions as held; otherwise
 * it asks through PermissionUtil with a rationale string and the given request code. System
 * results are passed to PermissionUtil with this fragment as the callback target. The base grant
 * and deny handlers are empty, so subclasses override them to repeat the action for each request
 * code.
 */
package com.evtebex.hinow.main.fragment.base;

import androidx.annotation.NonNull;

import com.evtebex.hinow.base.activity.contract.PermissionAware;
import com.evtebex.hinow.base.util.permission.PermissionUtil;

import java.util.List;

import tv.hinow.mobile.R;

/**
 * 实现权限请求
 */
public class RefreshPermissionFragment<D> extends RefreshFragment<D>
        implements PermissionAware, PermissionUtil.PermissionCallbacks {

    public void checkAndRequestPermissions(String[] permissions, int requestCode,
                                           PermissionUtil.PermissionGrantedCallback callback) {
        if (!PermissionUtil.hasPermissions(getContext(), permissions)) {
            // The callback is not kept on this path; after a grant, the action can only be
            // repeated from onPermissionsGranted, keyed by requestCode.
            PermissionUtil.requestPermissions(this, getString(R.string.permissions_reject_desc),
                    R.string.permissions_accept,
                    R.string.permissions_reject,
                    requestCode, permissions);
        } else {
            if (callback != null) callback.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // super runs first so the framework's own handling still happens before PermissionUtil
        // dispatches the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
