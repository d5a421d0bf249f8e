/*
 * Builder block that moves the camera to GlobalLocationManager's Singapore point at zoom 8, seen
 * straight down with north up.
 */
package com.talnerex.travel.ui.screen.travel

import com.mapbox.maps.CameraOptions
import com.talnerex.travel.global.GlobalLocationManager

private const val SINGAPORE_ZOOM: Double = 8.0

object SingaporeCameraOptions : (CameraOptions.Builder) -> Unit {
    override fun invoke(builder: CameraOptions.Builder) {
        builder.center(GlobalLocationManager.SINGAPORE_LNGLAT)
        builder.zoom(SINGAPORE_ZOOM)
        builder.pitch(0.0)
        builder.bearing(0.0)
    }
}
