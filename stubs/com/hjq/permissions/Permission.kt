// Stand-in for XXPermissions (com.hjq.permissions), not served: the permission names the app uses.
package com.hjq.permissions

/**
 * Lists only four names; the library's Permission class has many more.
 */
object Permission {
    const val ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION"
    const val ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION"
    const val CAMERA = "android.permission.CAMERA"
    const val MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE"
}
