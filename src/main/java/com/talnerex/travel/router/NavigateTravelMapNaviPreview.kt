/*
 * Function object for a click; each call pushes "travelMapNaviPreview" with fixed start, end and
 * label path segments.
 */
package com.talnerex.travel.router

import androidx.navigation.NavController

class NavigateTravelMapNaviPreview(private val navController: NavController): () -> Unit {
    override fun invoke() {

        navController.navigate("travelMapNaviPreview/103.800307,1.314775/103.890751,1.383652/测试地址")
    }
}
