/*
 * Decodes the JSON string carried in the request argument into a CreateTravelPlanRequest and opens
 * CreateTravelLoadingScreen with it.
 */
package com.talnerex.travel.router

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnerex.travel.network.request.CreateTravelPlanRequest
import com.talnerex.travel.ui.screen.travel.CreateTravelLoadingScreen
import com.talnerex.travel.utils.JSONUtil

object CreateTravelLoadingRoute {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // No arguments bundle or no request key throws IllegalStateException, so the loading
        // screen is never shown without a request.
        val request: String = it.arguments?.getString("request")
            ?: throw IllegalStateException("RouteConfig.CREATE_TRAVEL_LOADING 页面 request 参数不能为空".toString())
        // The string must be JSON that JSONUtil can map onto CreateTravelPlanRequest.
        CreateTravelLoadingScreen(JSONUtil.fromJSON(request, CreateTravelPlanRequest::class.java))
    }

}
