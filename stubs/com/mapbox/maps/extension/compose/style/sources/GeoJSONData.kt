// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.extension.compose.style.sources): the
// data of a GeoJSON source, kept as given.
package com.mapbox.maps.extension.compose.style.sources

import com.mapbox.geojson.Geometry

/**
 * Holds only a geometry, while Mapbox also takes features and GeoJSON text.
 */
class GeoJSONData(val geometry: Geometry)
