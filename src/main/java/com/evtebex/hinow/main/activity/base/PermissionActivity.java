package com.evtebex.hinow.main.activity.base;

import androidx.annotation.NonNull;

import com.evtebex.hinow.base.activity.contract.PermissionAware;
import com.evtebex.hinow.base.util.permission.PermissionUtil;

import java.util.List;

import tv.hinow.mobile.R;

/**
 * 带权限请求结果功能的基础Activity
 */
public abstract class PermissionActivity extends HiNowActivity implements
        PermissionAware, PermissionUtil.PermissionCallbacks {

    /**
     * This is separate from the framework's onRequestPermissionsResult. The callback runs only if
     * every listed permission is already held. Otherwise the rationale dialog is shown with the
     * same requestCode, and a null callback is allowed.
     */
    public void OnRequestPermissionsResult(int requestCode, String[] permissions, PermissionUtil.GrantedCallback callback) {
        if (!PermissionUtil.hasPermissions(this, permissions)) {
            // 弹出权限弹窗
            PermissionUtil.showRationaleDialog(this, getString(R.string.permissions_reject_desc),
                    R.string.permissions_accept, R.string.permissions_reject, requestCode, permissions);
        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is passed as the PermissionCallbacks receiver, so results arrive at the
        // overridable methods below.
        PermissionUtil.handleRequestResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限请求的成功回调
     *
     * @param requestCode 当前请求
     * @param perms       当前请求要求的权限列表
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * 权限请求的失败回调
     *
     * @param requestCode 当前请求
     * @param perms       当前请求要求的权限列表
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

}
