// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps): the options of a view annotation,
// kept as given (where it stands, whether it shows, overlap flags).
package com.mapbox.maps

import com.mapbox.geojson.Geometry

class ViewAnnotationOptions private constructor(
    val geometry: Geometry?,
    val allowOverlap: Boolean,
    val allowOverlapWithPuck: Boolean,
    val visible: Boolean,
) {
    class Builder {
        /**
         * Internal here; the Mapbox builder sets the geometry through a public geometry() method.
         */
        internal var geometry: Geometry? = null
        private var allowOverlap = false
        private var allowOverlapWithPuck = false
        private var visible = true

        fun allowOverlap(allow: Boolean) = apply { allowOverlap = allow }
        fun allowOverlapWithPuck(allow: Boolean) = apply { allowOverlapWithPuck = allow }
        fun visible(visible: Boolean) = apply { this.visible = visible }
        fun build() = ViewAnnotationOptions(geometry, allowOverlap, allowOverlapWithPuck, visible)
    }
}
