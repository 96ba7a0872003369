/*
 * Process-wide singleton that requests runtime permissions one at a time. Each request that needs
 * the system dialog gets a fresh request code, and its callback and permission are stored under
 * that code. The hosting Activity must forward onRequestPermissionsResult here. The stored entry
 * is then removed and the callback receives onGranted or onDenied for each permission in the
 * result. A callback stays referenced until its result arrives.
 */
package com.sylarix.androidframe.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

/**
 * 运行时权限：已授予的立即回调 onGranted；否则向系统申请，结果由 Activity 的
 * onRequestPermissionsResult 转给 {@link #onRequestPermissionsResult(int, String[], int[])} 后回调
 */
public class PermissionManager {

    private static final PermissionManager instance = new PermissionManager();

    /** 申请码从这里起，避开页面自己用的小号码 */
    private static final int REQUEST_CODE_BASE = 0x4A00;

    /**
     * These two arrays are written and cleared together under the same request code.
     */
    private final SparseArray<PermissionCallback> pending = new SparseArray<PermissionCallback>();
    private final SparseArray<String> pendingPermissions = new SparseArray<String>();
    /**
     * Only advanced by requestPermission; it is shared by every Activity that uses the singleton.
     */
    private int nextRequestCode = REQUEST_CODE_BASE;

    public static PermissionManager getInstance() {
        return instance;
    }

    public void requestPermission(Activity activity, PermissionCallback callback, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted(permission);
            return;
        }
        int requestCode = nextRequestCode;
        // Codes run from 0x4A00 up to 0xFFFF and then wrap back to 0x4A00, so they always fit in
        // 16 bits. After the wrap, a code whose earlier request never got a result would be
        // overwritten by put.
        nextRequestCode = nextRequestCode == 0xFFFF ? REQUEST_CODE_BASE : nextRequestCode + 1;
        pending.put(requestCode, callback);
        pendingPermissions.put(requestCode, permission);
        // Only one permission is requested per call, so each code maps to exactly one callback and
        // one permission.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** Activity 收到申请结果时调用；不是本类发起的申请返回 false */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode);
        if (callback == null) {
            return false;
        }
        // The entry is removed before any callback runs. A second result for the same code
        // therefore returns false instead of calling back twice.
        pending.remove(requestCode);
        String requested = pendingPermissions.get(requestCode);
        pendingPermissions.remove(requestCode);
        // An empty result, as delivered when the request is interrupted, is reported as a denial
        // of the permission that was stored at request time.
        if (permissions.length == 0) {
            callback.onDenied(requested);
        }
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted(permissions[i]);
            } else {
                callback.onDenied(permissions[i]);
            }
        }
        return true;
    }
}
