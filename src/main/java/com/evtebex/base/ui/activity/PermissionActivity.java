package com.evtebex.base.ui.activity;

import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.evtebex.base.util.permission.PermissionUtil;

import java.util.List;

import tv.hinow.mobile.R;

/**
 * 带权限请求结果功能的基础Activity
 */
public abstract class PermissionActivity extends HiNowActivity implements
        PermissionUtil.PermissionCallbacks {

    /**
     * The callback runs only if every listed permission is already held. Otherwise the
     * permissions are requested with the same requestCode, and a null callback is allowed.
     */
    public void checkPermission(String[] permissions, int requestCode, PermissionUtil.OnGrantedListener callback) {
        if (!PermissionUtil.hasPermissions(this, permissions)) {
            // 弹出权限弹窗
            PermissionUtil.requestPermissions(this, getString(R.string.common_permissions_reject_desc),
                    R.string.common_accept, R.string.common_reject, requestCode, permissions);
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
        PermissionUtil.dispatchResult(requestCode, permissions, grantResults, this);
    }

    public void disableScreenRecord() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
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
