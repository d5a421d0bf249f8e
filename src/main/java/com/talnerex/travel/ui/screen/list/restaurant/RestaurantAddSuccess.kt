/*
 * On success, shows a fixed toast text and then pops the navigation back stack once.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.navigation.NavController
import com.talnerex.travel.extension.toast

class RestaurantAddSuccess(
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        "加入成功".toast()
        navController.popBackStack()
    }
}
