// Stand-in for XXPermissions (com.hjq.permissions), not served: answers from Android's own
// permission state (Robolectric's shadow application plays the user granting or denying).
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class XXPermissions private constructor(private val context: Context) {
    private val permissions = mutableListOf<String>()

    companion object {
        @JvmStatic
        fun with(context: Context) = XXPermissions(context)

        @JvmStatic
        fun isGranted(context: Context, vararg permissions: String) = isGranted(context, permissions.toList())

        @JvmStatic
        fun isGranted(context: Context, permissions: List<String>) = getDenied(context, permissions).isEmpty()

        @JvmStatic
        fun getDenied(context: Context, permissions: List<String>): List<String> = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun startPermissionActivity(context: Context, permissions: List<String>) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun permission(vararg permissions: String) = apply { this.permissions += permissions }

    fun permission(permissions: List<String>) = apply { this.permissions += permissions }

    /** Asks the system for what is missing, then reports the state that the system holds now. */
    fun request(callback: OnPermissionCallback) {
        val denied = getDenied(context, permissions)
        if (denied.isNotEmpty() && context is Activity) {
            ActivityCompat.requestPermissions(context, denied.toTypedArray(), 1025)
        }
        // The callback runs at once, with the state from before the system dialog is answered,
        // whereas XXPermissions calls back after the user answers.
        val granted = permissions - denied.toSet()
        if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
        if (denied.isNotEmpty()) callback.onDenied(denied, false)
    }
}
