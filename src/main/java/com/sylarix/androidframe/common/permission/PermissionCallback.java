/*
 * Receives the outcome for one permission, either immediately or once PermissionManager gets the
 * system result.
 */
package com.sylarix.androidframe.common.permission;

/**
 * 单个权限申请的结果
 */
public interface PermissionCallback {

    void onGranted(String permission);

    void onDenied(String permission);
}
