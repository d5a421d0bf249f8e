// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.plugin.animation): how long a camera
// animation runs.
package com.mapbox.maps.plugin.animation

/**
 * Keeps only the duration. Mapbox also keeps an owner, an interpolator, a start delay and an
 * animator listener.
 */
class MapAnimationOptions private constructor(val duration: Long?) {
    class Builder {
        private var duration: Long? = null
        /** Milliseconds. */
        fun duration(duration: Long) = apply { this.duration = duration }
        fun build() = MapAnimationOptions(duration)
    }
}
