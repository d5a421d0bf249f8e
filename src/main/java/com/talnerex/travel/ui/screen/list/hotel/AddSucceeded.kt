/*
 * On success, shows a fixed toast, then pops the back stack to leave the hotel list.
 */
package com.talnerex.travel.ui.screen.list.hotel

import androidx.navigation.NavController
import com.talnerex.travel.extension.toast

internal class AddSucceeded(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        "加入成功".toast()
        navController.popBackStack()
    }
}
