/*
 * Function object for a click that does not navigate directly. It passes checkLocationPermission a
 * NavigateToNaviPreviewWithLocation built from the same context and controller to run as its
 * action.
 */
package com.talnerex.travel.router

import android.content.Context
import androidx.navigation.NavController
import com.talnerex.travel.utils.checkLocationPermission

class RequestLocationThenNavigate(
    private val context: Context,
    private val navController: NavController
) : () -> Unit{
    override fun invoke() {
        // 先检查定位权限，通过后再跳转
        checkLocationPermission(context,NavigateToNaviPreviewWithLocation(context, navController))
    }
}
