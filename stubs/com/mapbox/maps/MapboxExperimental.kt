// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps): the marker of experimental API that
// the app opts in to.
package com.mapbox.maps

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class MapboxExperimental
