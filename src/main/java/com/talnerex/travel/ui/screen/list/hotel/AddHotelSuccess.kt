/*
 * Success callback that shows a fixed toast and then pops the navigation back stack once.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.navigation.NavController
import com.talnerex.travel.extension.toast

internal class AddHotelSuccess(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        toast("加入成功")
        navController.popBackStack()
    }
}
