/*
 * When invoked, launches a coroutine on the given scope that toasts a route-request failure, then
 * pops the navigation back stack.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.navigation.NavController
import com.talnerex.travel.extension.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class RouteErrorAction(
  private val scope: CoroutineScope,
  private val navController: NavController,
) : () -> Unit {
  override fun invoke() {
    scope.launch {
      "请求路径失败,请重试".toast()
      navController.popBackStack()
    }
  }
}
