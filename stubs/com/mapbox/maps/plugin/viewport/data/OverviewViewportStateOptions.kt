// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.plugin.viewport.data): what an overview
// shows (a geometry) and the padding it keeps around it.
package com.mapbox.maps.plugin.viewport.data

import com.mapbox.geojson.Geometry
import com.mapbox.maps.EdgeInsets

class OverviewViewportStateOptions private constructor(val geometry: Geometry, val geometryPadding: EdgeInsets) {
    class Builder {
        private var geometry: Geometry? = null
        private var geometryPadding = EdgeInsets(0.0, 0.0, 0.0, 0.0)
        fun geometry(geometry: Geometry) = apply { this.geometry = geometry }
        fun geometryPadding(padding: EdgeInsets) = apply { geometryPadding = padding }
        fun build() = OverviewViewportStateOptions(
            checkNotNull(geometry) { "OverviewViewportStateOptions needs a geometry" }, geometryPadding,
        )
    }
}
