package com.talnerex.travel.router

import android.net.Uri
import androidx.navigation.NavController
import com.talnerex.travel.network.request.CreateTravelPlanRequest
import com.talnerex.travel.utils.JSONUtil

/**
 * Function object for a click; each call pushes the "createTravelLoading" route with an empty request.
 */
class NavigateCreateTravelLoading(private val navController: NavController): () -> Unit {
    override fun invoke() {
        navController.navigate("createTravelLoading/${Uri.encode(JSONUtil.toJSON(CreateTravelPlanRequest()))}")
    }
}
