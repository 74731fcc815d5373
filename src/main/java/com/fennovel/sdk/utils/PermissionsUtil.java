/*
 * Handles Android runtime permission requests through a lazily created singleton holding one
 * PermissionCallback. requestPermissions2 stops at the first permission not granted and then
 * either shows a rationale dialog, handled by RationaleCancelListener and RationaleAllowListener,
 * or asks the system with request code 16. If all are granted it calls onGranted at once. System
 * results go to the activity or fragment, so onRequestPermissionsResult fires the callback only
 * when they pass those results to this object.
 */
package com.fennovel.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;

import com.jingdong.common.ui.JDDialog;
import com.jingdong.common.ui.JDDialogFactory;

/**
 *
 * 申请动态权限
 */
public class PermissionsUtil implements ActivityCompat.OnRequestPermissionsResultCallback {
    private final static String TAG = PermissionsUtil.class.getSimpleName();

    private static PermissionsUtil instance = null;

    /**
     * callback is shared singleton state. Setting it again replaces the old one, so only the
     * latest caller is notified.
     */
    PermissionCallback callback;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PermissionsUtil getInstance() {
        if (null == instance) {
            instance = new PermissionsUtil();
        }
        return instance;
    }

    public final void setCallback(PermissionCallback pCallback) {
        callback = pCallback;
    }

    public static boolean checkPermission(Context pContext, String permission) {
        return ContextCompat.checkSelfPermission(pContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity pActivity, String[] permissions, int requestCode, Object pContext) {
        // The target is chosen by pContext's type. An Activity makes the request through
        // pActivity, a support Fragment through itself, and any other object requests nothing.
        if (pContext instanceof Activity) {
            ActivityCompat.requestPermissions(pActivity, permissions, requestCode);
        } else if (pContext instanceof Fragment) {
            ((Fragment)pContext).requestPermissions(permissions,requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // A null array returns with no callback. Otherwise each entry fires its own call: one
        // granted and one denied result call onGranted and then onDenied.
        if (grantResults == null) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                if (callback != null) callback.onGranted();
            } else {
                if (callback != null) callback.onDenied();
            }
        }
    }

    /**
     * Callback interface for user authorization.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * @param pContext Activity 或 Fragment
     */
    public final void requestPermissions2(final Activity activity, final String[] permissions, final Object pContext) {

        // The loop stops at the first permission not yet granted. Both the dialog and the system
        // request then cover the whole array, not just that permission.
        for (String permission : permissions) {
            getInstance();
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // 判断是否要显示dialog
            if (shouldShowRationale(activity, permissions)) {
                String label = permissionLabel(permissions);
                // The label equals "电话" only when the last array entry is READ_PHONE_STATE, since
                // any later entry appends to the label or replaces it.
                JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(activity, "电话".equals(label) ? "为保证您正常、安全地使用示例商城，需获取您的" + label + "使用权限，请允许。" : "为保证您正常的使用此功能，需获取您的" + label + "使用权限，请允许。", "取消", "去允许");
                if (dialog.messageView != null) {
                    dialog.messageView.setGravity(Gravity.LEFT);
                }
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnLeftButtonClickListener(new RationaleCancelListener(this, dialog, activity, permissions));
                dialog.setOnRightButtonClickListener(new RationaleAllowListener(this, dialog, activity, permissions, pContext));
                dialog.show();
                return;
            } else {
                // 16 is the request code the result handler receives for this request.
                PermissionsUtil.requestPermission(activity, permissions, 16, pContext);
                return;
            }
        }
        // Reached only when every permission is already granted, which includes an empty array.
        if(callback != null) callback.onGranted();
    }
    /**
     * Check whether should require the permission during runtime.
     *
     * @return True if the Android version is above M(included).
     */
    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 获取权限集合对应的权限组名称
     */
    public static String permissionLabel(String[] permissions) {
        // Builds the label from the array in order. Write-storage, camera and microphone append to
        // a non-empty label with "、", while the other listed permissions replace it and an
        // unlisted one resets it to empty. For example, CAMERA then RECORD_AUDIO gives "相机、麦克风",
        // and CAMERA then an unlisted permission gives "".
        String permissionLabel = "";
        for (String permission : permissions) {
            switch (permission) {
                case "android.permission.READ_EXTERNAL_STORAGE":
                    permissionLabel = "存储";
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    permissionLabel = TextUtils.isEmpty(permissionLabel) ? "存储" : permissionLabel.concat("、").concat("存储");
                    break;
                case "android.permission.CAMERA":
                    permissionLabel = TextUtils.isEmpty(permissionLabel) ? "相机" : permissionLabel.concat("、").concat("相机");
                    break;
                case "android.permission.RECORD_AUDIO":
                    permissionLabel = TextUtils.isEmpty(permissionLabel) ? "麦克风" : permissionLabel.concat("、").concat("麦克风");
                    break;
                case "android.permission.ACCESS_FINE_LOCATION":
                    permissionLabel = "位置";
                    break;
                case "android.permission.READ_CONTACTS":
                    permissionLabel = "读取联系";
                    break;
                case "android.permission.READ_PHONE_STATE":
                    permissionLabel = "电话";
                    break;
                default:
                    permissionLabel = "";
                    break;
            }
        }
        return permissionLabel;
    }

    /**
     * Checks to see if we should show rationale for any of the permission.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Combines the entries with OR, so one permission needing a rationale makes the result
        // true. An empty array returns false.
        boolean shouldShowRequestPermissionRationale = false;
        for (String permission : permissions) {
            shouldShowRequestPermissionRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return shouldShowRequestPermissionRationale;
    }
}
