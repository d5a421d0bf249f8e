// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps): the camera values that the app builds
// (center, zoom, bearing, pitch, padding). Fields left unset stay null and keep the camera's value.
package com.mapbox.maps

import com.mapbox.geojson.Point

/** Insets in pixels; the camera center is shown in the middle of the area they leave. */
data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

/**
 * The Mapbox CameraOptions also carries an anchor, which this stub lacks.
 */
class CameraOptions private constructor(
    val center: Point?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
    val padding: EdgeInsets?,
) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null
        private var padding: EdgeInsets? = null

        fun center(center: Point?) = apply { this.center = center }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
        fun build() = CameraOptions(center, zoom, bearing, pitch, padding)
    }

    override fun toString() = "CameraOptions(center=$center, zoom=$zoom, bearing=$bearing, pitch=$pitch, padding=$padding)"
}

/** Where the camera is: every value set. */
data class CameraState(
    val center: Point,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double,
    val padding: EdgeInsets,
) {
    /** This state with the values that [options] sets. */
    fun with(options: CameraOptions) = CameraState(
        center = options.center ?: center,
        zoom = options.zoom ?: zoom,
        bearing = options.bearing ?: bearing,
        pitch = options.pitch ?: pitch,
        padding = options.padding ?: padding,
    )
}
