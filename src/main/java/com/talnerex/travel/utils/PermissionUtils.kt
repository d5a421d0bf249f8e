/*
 * Each function gates a callback on a runtime permission through XXPermissions. If the permission
 * is already granted, the callback runs synchronously. Otherwise a request is made, and the
 * callback runs later only if everything requested was granted. On any denial the user sees a
 * toast and the callback never runs.
 */
package com.talnerex.travel.utils

import android.content.Context
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.talnerex.travel.extension.toast

fun checkLocationPermission(context: Context, successCallback: () -> Unit) {
    // Both fine and coarse location are required, so granting only coarse location counts as a
    // denial.
    val permissions = mutableListOf(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)
    if (XXPermissions.isGranted(context, permissions)) {
        successCallback()
    } else {
        // The callback's first argument, the granted list, is ignored; only the all-granted flag
        // decides.
        XXPermissions.with(context).permission(permissions).request { _, allGranted ->
            if (allGranted) {
                successCallback()
            } else {
                "请允许定位权限".toast()
            }
        }
    }
}

fun checkStoragePermission(context: Context, successCallback: () -> Unit) {
    // A single special storage permission rather than the read and write pair, requested the same
    // way as the others.
    val permissions = Permission.MANAGE_EXTERNAL_STORAGE
    if (XXPermissions.isGranted(context, permissions)) {
        successCallback()
    } else {
        XXPermissions.with(context).permission(permissions).request { _, allGranted ->
            if (allGranted) {
                successCallback()
            } else {
                "请允许存储权限".toast()
            }
        }
    }
}

fun checkCameraPermission(context: Context, successCallback: () -> Unit) {
    // Same check-then-request pattern as above, for the camera alone.
    val permissions = Permission.CAMERA
    if (XXPermissions.isGranted(context, permissions)) {
        successCallback()
    } else {
        XXPermissions.with(context).permission(permissions).request { _, allGranted ->
            if (allGranted) {
                successCallback()
            } else {
                "请允许相机权限".toast()
            }
        }
    }
}
