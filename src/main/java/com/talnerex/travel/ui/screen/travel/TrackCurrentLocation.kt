/*
 * Turns on the map's location puck and then mirrors every indicator position change into the
 * shared current-location state, which navigation start reads.
 */
package com.talnerex.travel.ui.screen.travel

import androidx.compose.runtime.MutableState
import com.elvishew.xlog.XLog
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.locationcomponent.createDefault2DPuck
import com.mapbox.maps.plugin.locationcomponent.location

internal suspend fun trackCurrentLocation(
  mapView: MapView,
  currentLocationPoint: MutableState<Point?>
) {
  mapView.location.updateSettings {
    locationPuck = createDefault2DPuck(true)
    enabled = true
  }
  mapView.location.addOnIndicatorPositionChangedListener(object :
    OnIndicatorPositionChangedListener {
    override fun onIndicatorPositionChanged(point: Point) {
      // Each update logs longitude then latitude and replaces the previous value, so the state
      // holds only the latest position.
      XLog.d("addOnIndicatorPositionChangedListener ${point.longitude()} ${point.latitude()}")
      writeCurrentLocationPoint(currentLocationPoint, point)
    }
  })
}
