/*
 * On success, shows a fixed toast and then pops the current screen off the navigation back stack.
 */
package com.talnerex.travel.ui.screen.list.spot

import androidx.navigation.NavController
import com.talnerex.travel.extension.toast

internal class AddSuccessPopBackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        toast("加入成功")
        navController.popBackStack()
    }
}
