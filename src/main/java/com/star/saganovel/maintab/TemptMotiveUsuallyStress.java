/*
 * Runs a two-step runtime permission flow for an activity through EasyPermissions.
 * checkStoragePermission tests write storage, read storage and phone state. When asked to,
 * sdcardPermissionTask requests any missing ones under code 123, and the system result reaches the
 * granted and denied callbacks through onRequestPermissionsResult. A grant that includes write
 * storage under code 123 chains to readPhonePermissionTask, which requests phone state alone under
 * code 125. When the settings screen returns, storage is rechecked and the settings dialog
 * reappears while anything is still missing.
 */
package com.star.saganovel.maintab;

import android.Manifest;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.lanvalix.novelverse.view.base.VariousImprovementDesertDepartment;
import com.star.saganovel.R;
import com.baidu.baselibrary.util.AppContext;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class TemptMotiveUsuallyStress extends VariousImprovementDesertDepartment implements EasyPermissions.PermissionCallbacks {

    /**
     * action completed
     */
    private static final int REQUEST_PERMISSION_ESSENTIAL_COMPLETE = 1;

    /**
     * essential permissions request
     */
    private static final int REQUEST_CODE_PERMISSION_ESSENTIAL = 123;//必要

    /**
     * phone state permission request
     */

    private static final int REQUEST_CODE_PERMISSION_GRAY = 125; //灰色


    /**
     * Also part of storagePermissions, so it is requested again by itself only when the first
     * round left it ungranted.
     */
    String phonePermission = Manifest.permission.READ_PHONE_STATE;

    /**
     * the  state of the permissions
     */
    private int permissionState;
    /**
     * whether permissions are requested
     */
    private int permissionRequestState;

    private final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // perms lists only the denied permissions of this request, so onStorageDenied runs just
        // when write storage was refused under the essential code; code 125 results only reset the
        // flag.
        if (REQUEST_CODE_PERMISSION_ESSENTIAL == requestCode
                && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onStorageDenied();
        }
        resetPermissionFlag();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Here perms lists only the granted ones; the phone-state step follows only once write
        // storage is granted under the essential code.
        if (REQUEST_CODE_PERMISSION_ESSENTIAL == requestCode
                && perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            readPhonePermissionTask();
        }
        resetPermissionFlag();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from EasyPermissions' settings screen is handled; it rechecks without
        // prompting and shows the settings dialog again if any permission is still missing.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            boolean isHasPermission = checkStoragePermission(false);
            if (!isHasPermission) {
                String rationale = getString(R.string.permission_setting);
                new AppSettingsDialog.Builder(this)
                        .setRationale(rationale)
                        .setNegativeButton(getString(R.string.permission_cancel))
                        .build().show();
            }
        }
        //权限流程结束
        resetAllFlags();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions calls the granted and denied callbacks and, when all were granted, the
        // @AfterPermissionGranted method for that code; the flag reset after it overrides whatever
        // those set.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        //权限流程结束
        resetAllFlags();
    }

    /**
     * get the status of the permission or request permission
     *
     * @param openDialog whether to request the permissions when any is missing
     * @return hasPermission
     */
    public boolean checkStoragePermission(boolean openDialog) {
        boolean hasPermission = true;
        // hasPermissions is true only when all three are granted, so a single missing permission
        // makes this return false.
        if (!EasyPermissions.hasPermissions(this, storagePermissions)) {
            hasPermission = false;
            if (openDialog) {
                sdcardPermissionTask();
            }
        }
        return hasPermission;
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_GRAY)
    public void readPhonePermissionTask() {
        if (!EasyPermissions.hasPermissions(this, phonePermission)) {
            EasyPermissions.requestPermissions(this, AppContext.getResources().getString(R.string.permisions_read_phone_tip), REQUEST_CODE_PERMISSION_GRAY, phonePermission);
        }
        // The request is asynchronous, so this runs right after it is issued, before the user
        // answers.
        onPhonePermissionHandled();
    }

    /**
     * Requests the essential permissions if any of them is missing.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_ESSENTIAL)
    public void sdcardPermissionTask() {
        if (!EasyPermissions.hasPermissions(this, storagePermissions)) {
            EasyPermissions.requestPermissions(this, AppContext.getResources().getString(R.string.permisions_essential_tip), REQUEST_CODE_PERMISSION_ESSENTIAL, storagePermissions);
        }
        resetAllFlags();
    }

    /**
     * clear permissions related flags
     */
    public void resetAllFlags() {
        permissionState = REQUEST_PERMISSION_ESSENTIAL_COMPLETE;
        permissionRequestState = REQUEST_PERMISSION_ESSENTIAL_COMPLETE;
    }

    /**
     * clear permission flags
     */
    public void resetPermissionFlag() {
        permissionState = REQUEST_PERMISSION_ESSENTIAL_COMPLETE;
    }

    /**
     * Called for the essential request when the storage permission is in the result; does nothing here.
     */
    public void onStorageDenied() {
    }

    /**
     * 处理灰色权限
     */
    public void onPhonePermissionHandled() {
        //权限流程结束
        permissionState = REQUEST_PERMISSION_ESSENTIAL_COMPLETE;
        permissionRequestState = REQUEST_PERMISSION_ESSENTIAL_COMPLETE;
    }
}
